package com.belvador.chessscanner.feature_levenshtein.domain.model

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

/**
 * Pairs a chess move with its accuracy score.
 */
data class MoveProbabilityScore(
    val move: ChessMove,
    val accuracy: Double
)
