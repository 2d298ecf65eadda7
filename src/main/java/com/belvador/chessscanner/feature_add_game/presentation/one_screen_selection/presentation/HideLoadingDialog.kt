/*
 * Clears the flag that shows the loading dialog.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

internal fun OneScreenSelectionViewModel.hideLoadingDialog() {
    showLoadingDialog = false
}
