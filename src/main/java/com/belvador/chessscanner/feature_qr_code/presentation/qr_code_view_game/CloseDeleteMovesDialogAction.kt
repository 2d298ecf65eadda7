/*
 * Dismiss action that only sets the shared dialog flag to false and leaves the moves untouched.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.compose.runtime.MutableState

class CloseDeleteMovesDialogAction(
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMovesDialog.value = false
    }
}
