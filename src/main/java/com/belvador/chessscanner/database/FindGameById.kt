/*
 * Holds one chess game's fields together with fields of its tournament as a single flat, immutable
 * value; being a data class, two instances with equal fields compare equal.
 */
package com.belvador.chessscanner.database

/**
 * Only the Elo ratings, the per-piece notation types and the tournament description may be null;
 * every other field must be given.
 */
data class FindGameById (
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
    val notationTypeKing: String?,
    val tournamentDescription: String?,
    val tournamentName: String,
    val tournamentGames: Long
)
