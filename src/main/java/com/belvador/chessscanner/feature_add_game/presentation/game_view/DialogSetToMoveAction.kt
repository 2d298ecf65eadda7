package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Passes the dialog's set-to-move selection to the view model */
internal class DialogSetToMoveAction(
    private val viewModel: AddGameGameViewModel
) : (Int, Int) -> Unit {
    override fun invoke(moveOptionId: Int, halfMoveIndex: Int) {
        // Both indices are forwarded unchanged and in the order they were received.
        viewModel.dialogSetToMove(moveOptionId, halfMoveIndex)
    }
}
