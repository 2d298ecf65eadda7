package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Deletes a move from tablet controls */
internal class TabletDeleteMoveAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() {
        // No index is passed, so the view model state selects the move to delete.
        viewModel.onDeleteMove()
    }
}
