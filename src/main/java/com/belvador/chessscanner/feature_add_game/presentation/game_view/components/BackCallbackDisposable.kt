package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

// Unregisters the back callback when the effect leaves the composition
class BackCallbackDisposable(private val backCallback: OnBackPressedCallback) : DisposableEffectResult {
    override fun dispose() {
        // Also runs when no dispatcher was found, because the effect always returns this object.
        backCallback.remove()
    }
}
