/*
 * Holds a game result and a move count unpacked from two code characters.
 */
package com.belvador.chessscanner.feature_qr_code.domain.model

data class GameResultAndMovesCount(
    val gameResult: Int,
    val movesCount: Int
)
