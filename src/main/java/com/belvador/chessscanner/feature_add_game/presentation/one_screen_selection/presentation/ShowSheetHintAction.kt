/*
 * No-argument callback that calls showSheetHint on its held view model each time.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class ShowSheetHintAction(
    private val viewModel: OneScreenSelectionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showSheetHint()
    }
}
