/*
 * Suspending animation step that drives a shared float animatable to its final value with a
 * supplied animation spec.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class AddGameFinalAnimation(private val animatable: Animatable<Float, AnimationVector1D>, private val animationSpec: AnimationSpec<Float>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // animateTo suspends until the value reaches 3 or another animation on the same animatable
        // interrupts it.
        animatable.animateTo(
            3f,
            animationSpec = animationSpec
        )
    }
}
