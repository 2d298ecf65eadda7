/*
 * Drag-cancel callback that only ends the view model's drag.
 */
package com.belvador.chessscanner.feature_chess.presentation

internal class ChessViewCancelDrag(
    private val viewModel: ChessViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.endDrag()
    }
}
