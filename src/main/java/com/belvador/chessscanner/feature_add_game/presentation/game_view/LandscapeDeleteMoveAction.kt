package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Deletes a move in landscape mode */
internal class LandscapeDeleteMoveAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() {
        // No move index is passed, so the view model picks which move is deleted.
        viewModel.onDeleteMove()
    }
}
