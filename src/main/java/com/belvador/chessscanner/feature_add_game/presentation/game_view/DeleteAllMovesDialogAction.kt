package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.runtime.MutableState

/** Closes the delete moves dialog and deletes all moves completely */
internal class DeleteAllMovesDialogAction(
    private val viewModel: AddGameGameViewModel,
    private val showDeleteMovesDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared first, so the dialog closes even if the delete call throws.
        showDeleteMovesDialog.value = false
        viewModel.deleteMovesCompletely(true)
    }
}
