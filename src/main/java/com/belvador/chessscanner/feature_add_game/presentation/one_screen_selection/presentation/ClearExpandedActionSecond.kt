/*
 * No-argument callback that passes its held expanded state and the string "0" to writeExpanded.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

class ClearExpandedActionSecond(
    private val expanded: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        writeExpanded(expanded, "0")
    }
}
