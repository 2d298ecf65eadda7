/*
 * Ties an OnBackPressedCallback to a Compose DisposableEffect, so disposing the effect removes the
 * callback from its dispatcher.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

private class BackCallbackDisposable(private val backCallback: OnBackPressedCallback) : DisposableEffectResult {
    override fun dispose() {
        backCallback.remove()
    }
}
