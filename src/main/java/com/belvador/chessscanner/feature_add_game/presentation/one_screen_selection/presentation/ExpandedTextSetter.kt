/*
 * One-argument callback that forwards each received string unchanged, with its held expanded
 * state, to writeExpanded.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

class ExpandedTextSetter(
    private val expanded: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        writeExpanded(expanded, it)
    }
}
