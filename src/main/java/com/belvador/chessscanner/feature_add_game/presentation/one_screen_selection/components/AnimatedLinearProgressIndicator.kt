/*
 * Shows a linear progress bar whose fill eases over 400 ms toward each new progress value,
 * beginning from zero when first composed.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember

@Composable
fun AnimatedLinearProgressIndicator(progress: Float) {
    // Kept across recompositions; starting at 0f makes the first value animate up from empty.
    val fProgress = remember { mutableFloatStateOf(0f) }

    val targetProgress = fProgress.floatValue
    val animatedProgress = animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "progressIndicator"
    )

    // Runs on first composition and whenever progress changes; the state write recomposes with a
    // new animation target.
    LaunchedEffect(progress) {
        fProgress.floatValue = progress
    }

    LinearProgressIndicator(
        progress = { animatedProgress.value },
    )
}
