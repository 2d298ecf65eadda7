/*
 * Handles every press in turn inside a pointer input block, passing the timing settings, enabled
 * state and listener to the single-gesture handler.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.repeatingClickableGestures(
    maxDelayMillis: Long,
    delayDecayFactor: Float,
    minDelayMillis: Long,
    isEnabled: State<Boolean>,
    currentClickListener: State<(repeatCount: Int) -> Unit>
) {
    // This restarts after each gesture ends, so every new press begins with a count of 1 and the
    // maximum delay.
    awaitEachGesture {
        repeatingClickableGesture(
            maxDelayMillis = maxDelayMillis,
            delayDecayFactor = delayDecayFactor,
            minDelayMillis = minDelayMillis,
            isEnabled = isEnabled,
            currentClickListener = currentClickListener
        )
    }
}
