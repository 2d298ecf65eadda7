/*
 * Action that opens the delete-moves dialog by setting the shared Compose flag to true.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.compose.runtime.MutableState

class ShowDeleteMovesDialogAction(
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMovesDialog.value = true
    }
}
