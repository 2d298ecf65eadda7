/*
 * Returns the size of the view model's half-move list, read fresh on each call.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class HalfMoveCount2(private val viewModel: GameEditViewViewModel) : (() -> Int) {
    override fun invoke() = viewModel.halfMoves.size
}
