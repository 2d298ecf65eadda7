/*
 * Immutable record of one move, keyed to its game by gameId.
 */
package com.belvador.chessscanner.database

data class MoveEntity(
    val moveId: Long,
    val gameId: Long,
    val iMove: Long,
    val move: String,
    val moveNotation: String,
    val accuracy: Double
)
