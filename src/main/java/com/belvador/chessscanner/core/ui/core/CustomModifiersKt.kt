/*
 * Provides two Modifier extensions: a shimmer background for loading placeholders and an
 * aspect-ratio modifier. The shimmer builds a five-color gradient, running from translucent tint
 * to opaque white and back, and slides it sideways on an endless linear animation. The
 * aspect-ratio one hands its arguments to AspectRatioElementV2 along with debug inspector info.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo

@Composable
fun Modifier.shimmerLoadingAnimation(
    color: Color,
    width: Int = 500,
    angle: Float = 270F,
    durationMillis: Int = 2000
): Modifier {
    val shimmerColors = listOf(
        color.copy(alpha = 0.3f),
        color.copy(alpha = 0.5f),
        Color.White.copy(alpha = 1f),
        color.copy(alpha = 0.5f),
        color.copy(alpha = 0.3f)
    )

    val transition = rememberInfiniteTransition(label = "")

    // Runs from 0 to durationMillis + width, for example 0 to 2500 with the defaults, and restarts
    // each cycle so the band moves in one direction only.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = (durationMillis + width).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "Shimmer loading animation"
    )
    // The gradient spans width pixels ending at the animated x, so with width 500 it starts at
    // -500 and ends past 2000. The angle sets only the end point's y, which tilts the band.
    return background(
        brush = Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(x = translateAnimation.value - width, y = 0f),
            end = Offset(x = translateAnimation.value, y = angle)
        )
    )
}

fun Modifier.aspectRatioWithBounds(
    ratio: Float,
    matchHeightConstraintsFirst: Boolean = false
): Modifier = then(
    AspectRatioElementV2(
        ratio = ratio,
        matchHeightConstraintsFirst = matchHeightConstraintsFirst,
        inspectorInfo = debugInspectorInfo {
            name = "aspectRatio"
            properties["ratio"] = ratio
            properties["matchHeightConstraintsFirst"] = matchHeightConstraintsFirst
        }
    )
)
