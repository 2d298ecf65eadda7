/*
 * Highlights the fields of the given move through the view model, from a coroutine.
 */
package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

class SetToMoveDirectlyMarkFields(private val model: ChessControllerViewModel, private val lastMove: ChessMove) {
    suspend fun run() {
        model.markFieldsForMove(lastMove);
    }
}
