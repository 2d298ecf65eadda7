package com.belvador.chessscanner.feature_add_game.presentation.review

import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

/**
 * Click handler passing the shared AddGameViewModel into ReviewViewModel.createGame.
 */
class CreateGameAction(
    private val viewModel: ReviewViewModel,
    private val addGameViewModel: AddGameViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.createGame(addGameViewModel)
    }
}
