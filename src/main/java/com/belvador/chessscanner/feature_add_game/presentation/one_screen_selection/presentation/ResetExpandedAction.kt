/*
 * Resets the shared expanded-state string to "0"; SetExpandedAction writes other values into the
 * same state.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

private class ResetExpandedAction(private val expandedState: MutableState<String>) : () -> Unit {
    override operator fun invoke() {
        expandedState.value = "0"
    }
}
