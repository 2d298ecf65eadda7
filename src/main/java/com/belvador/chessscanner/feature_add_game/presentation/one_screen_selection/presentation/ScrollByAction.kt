/*
 * Lets non-suspending code scroll a ScrollState by a pixel delta, by launching the suspending
 * scrollBy in the given scope.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollByAction(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState
) : (Float)-> Unit {
    override operator fun invoke(v: Float) {
        // Each call starts its own coroutine, and all of them are cancelled together with the
        // scope.
        coroutineScope.launch {
            scrollState.scrollBy(v)
        }
    }
}
