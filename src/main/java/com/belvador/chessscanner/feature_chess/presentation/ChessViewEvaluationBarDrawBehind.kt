/*
 * Paints an evaluation bar behind its content as a filled rectangle, drawn from the top down,
 * whose height is the card height times an animated fraction. A fixed 8-pixel border line is then
 * drawn across the card's vertical midpoint.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class ChessViewEvaluationBarDrawBehind(
    private val color: Color,
    private val evaluationWidth: Dp,
    private val cardHeight: State<Dp>,
    private val heightAnimation: State<Float>,
    private val borderColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // With a 400dp card and heightAnimation at 0.25, the top 100dp of the bar is filled.
        drawScope.drawRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(
                width = with(drawScope) { evaluationWidth.toPx() },
                height = with(drawScope) { cardHeight.value.toPx() } * heightAnimation.value
            )
        )
        // The line is drawn second so it stays on top of the fill, and a fraction of 0.5 fills
        // exactly to it; its 8f height is in raw pixels, so it does not scale with density.
        drawScope.drawRect(
            color = borderColor,
            topLeft = Offset(0f, with(drawScope) { cardHeight.value.toPx() } * 0.5f),
            size = Size(
                width = with(drawScope) { evaluationWidth.toPx() },
                height = 8f
            )
        )
    }
}
