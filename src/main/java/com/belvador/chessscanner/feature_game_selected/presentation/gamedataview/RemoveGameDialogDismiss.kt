/*
 * Dismiss callback for the remove-game dialog: clears the shared visibility flag without deleting
 * anything.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.compose.runtime.MutableState

class RemoveGameDialogDismiss(private val removeGameDialogVisible: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        removeGameDialogVisible.value = false
    }
}
