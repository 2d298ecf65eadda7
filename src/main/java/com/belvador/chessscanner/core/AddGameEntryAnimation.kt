package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun runAddGameEntryAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>
) {
    // Jumps to 1 at once, cancelling any running animation, before animateTo runs.
    animatable.snapTo(1f)
    animatable.animateTo(targetValue = 0f, animationSpec = animationSpec)
}
