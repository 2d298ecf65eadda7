/*
 * Writes the given string into the shared expanded state, replacing the previous value;
 * ResetExpandedAction sets it back to "0".
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

private class SetExpandedAction(private val expandedState: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        expandedState.value = it
    }
}
