/*
 * Confirm path of the delete-moves dialog: it hides the dialog by clearing the shared flag, then
 * asks the view model to delete the moves.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.compose.runtime.MutableState

class CloseAndDeleteMovesAction(
    private val viewModel: QrCodeGameViewModel,
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMovesDialog.value = false
        viewModel.deleteMoves()
    }
}
