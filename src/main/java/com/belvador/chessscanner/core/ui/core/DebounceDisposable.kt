/*
 * Lets a Compose effect's cleanup cancel the wrapped coroutine job on disposal.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.Job

class DebounceDisposable(private val job: Job) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}
