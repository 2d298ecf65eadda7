/*
 * Suspends while animating the shared float from its current value to 1; there is no snap first,
 * so it starts from wherever the value stands.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun runAddGameExitAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>
) {
    animatable.animateTo(targetValue = 1f, animationSpec = animationSpec)
}
