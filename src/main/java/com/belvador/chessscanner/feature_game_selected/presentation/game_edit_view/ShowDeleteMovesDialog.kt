/*
 * Opens the delete-moves confirmation by setting the shared flag that DeleteMovesConfirm and
 * HideDeleteMovesDialog later clear.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

private class ShowDeleteMovesDialog(
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMovesDialog.value = true
    }
}
