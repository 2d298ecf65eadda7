/*
 * Removes the wrapped back-press callback when the disposable effect is disposed, so the callback
 * stops receiving back events after that point.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

private class BackCallbackDisposable(
    private val backCallback: OnBackPressedCallback,
) : DisposableEffectResult {
    override fun dispose() {
        backCallback.remove()
    }
}
