/*
 * Waits 300 ms, then runs internalUpdateMoveOptions only if updateMovesCount still equals id;
 * otherwise it logs and returns.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import kotlinx.coroutines.delay
import timber.log.Timber

private suspend fun AddGameGameViewModel.updateMoveOptions1(id: Int) {
    delay(300)
    if (id != updateMovesCount) {
        Timber.d("SKIP UPDATE MOVES!")
        return
    }
    internalUpdateMoveOptions()
}
