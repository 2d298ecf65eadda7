/*
 * Shows the remove-game dialog by setting the caller-owned visibility state to true; it never sets
 * it back.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.compose.runtime.MutableState

internal class ShowRemoveGameDialogAction(
    private val removeGameDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        removeGameDialogVisible.value = true
    }
}
