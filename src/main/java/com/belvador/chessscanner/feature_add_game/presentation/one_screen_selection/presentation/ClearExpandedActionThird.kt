/*
 * No-argument callback whose every call gives writeExpanded its held expanded state and "0".
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState

class ClearExpandedActionThird(
    private val expanded: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        writeExpanded(expanded, "0")
    }
}
