/*
 * Confirm callback for the remove-game dialog: deletes the shown game, then closes the dialog.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvador.chessscanner.domain.model.GameData

class RemoveGameDialogConfirm(
    private val game: GameData?,
    private val viewModel: GameDataViewViewModel,
    private val context: Context,
    private val removeGameDialogVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // A null game or null id skips deletion silently; the dialog still closes below.
        game?.id?.let { viewModel.deleteGame(context, it) }
        removeGameDialogVisible.value = false
    }
}
