/*
 * Confirms the delete-moves dialog by closing it, then asks the view model to delete the moves.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

private class DeleteMovesConfirm(
    private val viewModel: GameEditViewViewModel,
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The dialog flag is cleared before the deletion runs.
        showDeleteMovesDialog.value = false
        viewModel.deleteMoves()
    }
}
