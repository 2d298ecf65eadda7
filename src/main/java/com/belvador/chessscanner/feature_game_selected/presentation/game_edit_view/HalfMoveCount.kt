/*
 * Reports the view model's current half-move count each time it is called.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class HalfMoveCount(private val viewModel: GameEditViewViewModel) : (() -> Int) {
    override fun invoke() = viewModel.halfMoves.size
}
