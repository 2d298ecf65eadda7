/*
 * Callback that scrolls a ScrollState by a pixel delta, running the suspending scroll inside the
 * given CoroutineScope.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class ScrollByLambda(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
) : Lambda<Unit>(1),
    Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        // Because invoke cannot suspend, each delta starts its own coroutine and returns before
        // the scroll happens; for example, 40f moves 40 pixels toward the end.
        coroutineScope.launch { scrollState.scrollBy(p1) }
    }
}
