/*
 * Holds one move with its index, move text, notation, optional character options for P1 and P2,
 * and an accuracy value.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.domain.model.MoveData

data class Move(
    val iMove: Int,
    val move: String,
    val moveNotation: String,
    val sheetNotationP1: List<NotationCharacterOptions>?,
    val sheetNotationP2: List<NotationCharacterOptions>?,
    val accuracy: Float
){
    /**
     * Only index, move, notation and accuracy carry over; both sheet notation lists are dropped.
     */
    fun toData(): MoveData {
        return MoveData(
            iMove = iMove,
            move = move,
            moveNotation = moveNotation,
            accuracy = accuracy
        )
    }
}
