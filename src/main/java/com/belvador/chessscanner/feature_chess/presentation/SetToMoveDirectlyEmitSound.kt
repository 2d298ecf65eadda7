/*
 * Emits the sound event for a move set directly. The capture flag comes from the move and the
 * check flag from the current position.
 */
package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

class SetToMoveDirectlyEmitSound(private val model: ChessControllerViewModel, private val lastMove: ChessMove) {
    suspend fun run(){
        // A capturePiece of -1 counts as no capture.
        model._soundEventFlow.emit(
            ChessMoveSoundEvent.Move(lastMove.capturePiece != -1,
                model.possibleMovesService.isKingInCheck()
            ))
    }
}
