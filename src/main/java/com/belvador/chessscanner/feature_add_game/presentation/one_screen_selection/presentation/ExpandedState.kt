/*
 * Writes the expanded accordion id into shared Compose state, which recomposes every accordion
 * reading it.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

/**
 * Sets the id of the expanded accordion; "0" collapses all.
 */
internal fun writeExpanded(expanded: MutableState<String>, value: String) {
    expanded.value = value
}
