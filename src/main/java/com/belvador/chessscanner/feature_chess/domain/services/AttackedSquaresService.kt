/*
 * Wraps one AttackedSquaresAndPinnedPieces instance for a given ChessViewGameData and delegates to
 * it. setAttackMoves passes in a map of move lists keyed by Int. The couldMove, attacked-square
 * and attacker-count queries are then answered by that same instance.
 */
package com.belvador.chessscanner.feature_chess.domain.services

import com.belvador.chessscanner.feature_chess.domain.data.AttackedSquaresAndPinnedPieces
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData

class AttackedSquaresService(private val chessViewGameData: ChessViewGameData) {

    private val attackedSquaresAndPinnedPieces = AttackedSquaresAndPinnedPieces()

    fun setAttackMoves(moves: Map<Int, List<ChessMove>>?) {
        this.attackedSquaresAndPinnedPieces.setAttackMoves(moves)
    }

    /**
     * The king is looked up for colorToMove on each call, so the check follows whichever side is
     * to move at that moment.
     */
    fun couldMove(
        m: ChessMove
    ): Boolean {
        return attackedSquaresAndPinnedPieces.couldMove(
            chessViewGameData,
            m,
            chessViewGameData.getKing(chessViewGameData.colorToMove)
        )
    }

    fun isSquareAttacked(square: Int): Boolean {
        return attackedSquaresAndPinnedPieces.isSquareAttacked(square)
    }

    fun getSquareAttackerCount(square: Int): Int {
        return attackedSquaresAndPinnedPieces.getSquareAttackerCount(square)
    }
}
