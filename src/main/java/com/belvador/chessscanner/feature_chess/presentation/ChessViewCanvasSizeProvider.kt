/*
 * Exposes the current board edge as a function by reading the same MutableState that the
 * size-change handler writes.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class ChessViewCanvasSizeProvider(private val canvasSize: MutableState<Dp>) : () -> Dp {
    override fun invoke(): Dp {
        return canvasSize.value
    }
}
