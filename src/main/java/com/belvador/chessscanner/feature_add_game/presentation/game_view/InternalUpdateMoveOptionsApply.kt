/*
 * Stores a computed move options list on the model and marks it current, so the two fields change
 * together.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

class InternalUpdateMoveOptionsApply(private val model: AddGameGameViewModel, private val result: List<MoveOption>) {
    suspend fun run() {
        model.moveOptions = result
        model.moveOptionsCurrent = true
    }
}
