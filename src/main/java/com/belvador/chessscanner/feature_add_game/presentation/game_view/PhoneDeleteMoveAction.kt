package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Deletes a move from phone controls */
internal class PhoneDeleteMoveAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() {
        // Takes no arguments, so the view model state decides which move is removed.
        viewModel.onDeleteMove()
    }
}
