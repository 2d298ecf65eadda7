/*
 * Handles one press gesture: it waits for a pointer down, starts the repeating click loop in its
 * own coroutine, and cancels that loop once the pointer lifts or the gesture is cancelled.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.repeatingClickableGesture(
    maxDelayMillis: Long,
    delayDecayFactor: Float,
    minDelayMillis: Long,
    isEnabled: State<Boolean>,
    currentClickListener: State<(repeatCount: Int) -> Unit>
) {
        // A new scope is created for each gesture on Dispatchers.IO, so listener calls run on IO
        // threads.
        val coroutineScope = CoroutineScope(
            Dispatchers.IO + SupervisorJob()
        )

        // This also reacts to downs that other handlers have already consumed.
        val down = awaitFirstDown(
            requireUnconsumed = false
        )
        val repeatingJob = coroutineScope.launch {
            heldButtonJob(
                maxDelayMillis = maxDelayMillis,
                down = down,
                delayDecayFactor = delayDecayFactor,
                minDelayMillis = minDelayMillis,
                isEnabled = isEnabled,
                currentClickListener = currentClickListener
            )
        }
        // The finally block stops repeating on release, on cancellation or on an exception while
        // waiting.
        try {
            waitForUpOrCancellation()
        } finally {
            repeatingJob.cancel()
        }
    }
