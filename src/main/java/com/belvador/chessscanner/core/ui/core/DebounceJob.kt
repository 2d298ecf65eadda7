package com.belvador.chessscanner.core.ui.core

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

// Waits for the debounce delay, then reports the state's current value.
internal suspend fun <T> debounceJob(
    delayMillis: Long,
    state: State<T>,
    onChange: suspend (T) -> Unit,
) {
    delay(delayMillis)
    // Read after the delay, so only the latest value is reported.
    onChange(state.value)
}
