/*
 * Closes the discard-confirmation dialog by setting the same shared flag that ExitGameAction sets
 * to true back to false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.runtime.MutableState

internal class HideDiscardGameDialog(
    private val showDiscardGameDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDiscardGameDialog.value = false
    }
}
