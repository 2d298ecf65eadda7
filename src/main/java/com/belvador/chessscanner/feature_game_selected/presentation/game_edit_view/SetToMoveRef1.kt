/*
 * Wraps the view model's setToMove as a function value that takes a half-move index and a
 * keep-navigation flag.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class SetToMoveRef1(private val viewModel: GameEditViewViewModel) :
    ((Int, Boolean) -> Unit) {
    override fun invoke(halfMove: Int, keepNavigation: Boolean) {
        viewModel.setToMove(halfMove, keepNavigation)
    }
}
