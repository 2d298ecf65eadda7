/*
 * Turns a measured layout size into one square board edge in Dp by taking the smaller of width and
 * height, and stores it in the shared canvas state.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.belvador.chessscanner.core.toDp
import timber.log.Timber
import kotlin.math.min

internal class ChessViewCanvasSizeChangeHandler(
    private val canvasSize: MutableState<Dp>,
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        Timber.e("On Size: " + size.toString())
        // For a 1080x1920 size the edge is 1080 pixels, converted with toDp; the state is written
        // only when that value differs from the stored one.
        if(canvasSize.value != min(size.width, size.height).toDp()) {
            canvasSize.value = min(size.width, size.height).toDp()
        }
    }
}
