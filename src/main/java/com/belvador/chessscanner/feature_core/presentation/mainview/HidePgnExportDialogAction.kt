/*
 * Suspending wrapper that asks the view model to hide the PGN export dialog.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class HidePgnExportDialogAction(
    private val viewModel: MainViewViewModel,
) {
    suspend operator fun invoke() {
        viewModel.hidePgnExportDialog()
    }
}
