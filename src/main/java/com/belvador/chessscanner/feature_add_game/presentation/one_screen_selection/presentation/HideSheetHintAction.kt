/*
 * No-argument callback that calls hideSheetHint on its held view model each time.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class HideSheetHintAction(
    private val viewModel: OneScreenSelectionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.hideSheetHint()
    }
}
