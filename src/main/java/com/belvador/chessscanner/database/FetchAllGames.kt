/*
 * Holds one row of a game listing, pairing the game's own columns with fields from its tournament
 * such as name, description and game count.
 */
package com.belvador.chessscanner.database

/**
 * Elo, per-piece notation and tournament description may be null; data-class equality compares
 * every field.
 */
public data class FetchAllGames(
  public val id: Long,
  public val playerWhiteName: String,
  public val playerWhiteElo: Long?,
  public val playerBlackName: String,
  public val playerBlackElo: Long?,
  public val result: String,
  public val round: Long,
  public val date: Long,
  public val description: String,
  public val fen: String,
  public val notationType: String,
  public val colorToMove: String,
  public val favorite: Boolean,
  public val created: Long,
  public val tournamentId: Long,
  public val notationTypeKnight: String?,
  public val notationTypeBishop: String?,
  public val notationTypeRook: String?,
  public val notationTypeQueen: String?,
  public val notationTypeKing: String?,
  public val tournamentDescription: String?,
  public val tournamentName: String,
  public val tournamentGames: Long,
)
