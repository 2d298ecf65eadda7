/*
 * Groups a game's id, accuracy, fen string and list of moves.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

data class Game(
    val gameId: String,
    val accuracy: Double,
    val fen: String,
    val moves: List<Move>
)
