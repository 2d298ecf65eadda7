/*
 * Forwards a rotate request to the view model on each call, with no arguments.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class RotateAction(private val viewModel: GameEditViewViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.rotate()
    }
}
