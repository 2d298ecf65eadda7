/*
 * Applies UI events to showcase state; only a reset acts, and every other event is ignored.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun handleShowcaseUiEvent(
    event: ShowcaseUiEvent,
    currentIndexState: MutableIntState,
    endingState: MutableState<Boolean>
) {
    when (event) {
        is ShowcaseUiEvent.OnReset -> {
            // Rewinds to the first message and clears the ending flag so the sequence can replay.
            currentIndexState.intValue = 0
            endingState.value = false
        }

        else -> Unit
    }
}
