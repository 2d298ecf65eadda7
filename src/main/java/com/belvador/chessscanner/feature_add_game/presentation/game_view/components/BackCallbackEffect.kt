/*
 * Acts as a DisposableEffect body that adds the back callback on entry and hands back a disposable
 * that removes it again.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Registers the back callback with the dispatcher, if there is one
class BackCallbackEffect(private val backPressedDispatcher: OnBackPressedDispatcher?, private val backCallback: OnBackPressedCallback) :
    (DisposableEffectScope) -> DisposableEffectResult {

    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult  {
        // With a null dispatcher nothing is registered, yet a disposable is still returned.
        backPressedDispatcher?.addCallback(backCallback)
        return BackCallbackDisposable(backCallback)
    }
}
