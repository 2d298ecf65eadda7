/*
 * Dismisses the delete-moves dialog by clearing the shared Compose flag, without deleting anything
 * through the view model.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

private class HideDeleteMovesDialog(
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMovesDialog.value = false
    }
}
