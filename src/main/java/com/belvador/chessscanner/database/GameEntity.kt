/*
 * Holds one game as an immutable value: both players, result, round, date, position string, side
 * to move, favorite flag and notation settings, plus the tournamentId it belongs to.
 */
package com.belvador.chessscanner.database

/**
 * Only the two Elo fields and the five per-piece notation fields are nullable; the other thirteen
 * must always be present.
 */
data class GameEntity(
    val id: Long,
    val playerWhiteName: String,
    val playerWhiteElo: Long?,
    val playerBlackName: String,
    val playerBlackElo: Long?,
    val result: String,
    val round: Long,
    val date: Long,
    val description: String,
    val fen: String,
    val notationType: String,
    val colorToMove: String,
    val favorite: Boolean,
    val created: Long,
    val tournamentId: Long,
    val notationTypeKnight: String?,
    val notationTypeBishop: String?,
    val notationTypeRook: String?,
    val notationTypeQueen: String?,
    val notationTypeKing: String?
)
