/*
 * Calls the current click listener repeatedly while a press is held and input stays enabled,
 * passing a running count and waiting a shrinking delay between calls.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.delay

internal suspend fun heldButtonJob(
    maxDelayMillis: Long,
    down: PointerInputChange,
    delayDecayFactor: Float,
    minDelayMillis: Long,
    isEnabled: State<Boolean>,
    currentClickListener: State<(repeatCount: Int) -> Unit>,
) {
    var delayMillis = maxDelayMillis
    var repeatCount = 0
    while (isEnabled.value && down.pressed) {
        // The first call happens immediately and receives 1.
        repeatCount++
        currentClickListener.value(repeatCount)
        // For example, a maximum of 400 ms and a factor of 0.25 give waits of 400, 300 and 225 ms.
        delay(delayMillis)
        // Each repeat shortens the delay by delayDecayFactor, but never below minDelayMillis
        delayMillis = (delayMillis - (delayDecayFactor * delayMillis)).toLong().coerceAtLeast(minDelayMillis)
    }
}
