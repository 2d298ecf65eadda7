/*
 * Drag callback that forwards each pointer change to the view model and does not use the
 * dragAmount delta.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class ChessViewDrag(
    private val viewModel: ChessViewModel
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        viewModel.drag(change)
    }
}
