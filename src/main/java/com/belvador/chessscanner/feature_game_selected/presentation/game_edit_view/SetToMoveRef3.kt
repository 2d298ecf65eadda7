/*
 * Adapts setToMove into a two-argument function value, so callers can jump to a half-move without
 * holding the view model.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class SetToMoveRef3(private val viewModel: GameEditViewViewModel) :
    ((Int, Boolean) -> Unit) {
    override fun invoke(halfMove: Int, keepNavigation: Boolean) {
        viewModel.setToMove(halfMove, keepNavigation)
    }
}
