/*
 * Passes a half-move index and a keep-navigation flag unchanged to the view model's setToMove.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class SetToMoveRef2(private val viewModel: GameEditViewViewModel) :
    ((Int, Boolean) -> Unit) {
    override fun invoke(halfMove: Int, keepNavigation: Boolean) {
        viewModel.setToMove(halfMove, keepNavigation)
    }
}
