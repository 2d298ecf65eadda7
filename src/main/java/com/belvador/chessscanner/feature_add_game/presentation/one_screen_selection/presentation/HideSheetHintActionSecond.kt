/*
 * No-argument callback whose every call runs hideSheetHint on the held view model.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class HideSheetHintActionSecond(
    private val viewModel: OneScreenSelectionViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.hideSheetHint()
    }
}
