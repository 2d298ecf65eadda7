/*
 * One-argument callback that passes each received string as-is, together with its expanded state,
 * to writeExpanded.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

class ExpandedTextSetterSecond(
    private val expanded: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        writeExpanded(expanded, it)
    }
}
