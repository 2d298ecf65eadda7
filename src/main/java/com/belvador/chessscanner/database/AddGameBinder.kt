/*
 * Holds the nineteen column values of a game and, when invoked with a prepared statement, binds
 * them to parameters 0 through 18 in constructor order. Because it implements the function type
 * taking a statement, an instance can be passed wherever a binding lambda is expected.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class AddGameBinder(
  private val playerWhiteName: String,
  private val playerWhiteElo: Long?,
  private val playerBlackName: String,
  private val playerBlackElo: Long?,
  private val result: String,
  private val round: Long,
  private val date: Long,
  private val description: String,
  private val fen: String?,
  private val notationType: String,
  private val notationTypeKnight: String,
  private val notationTypeBishop: String,
  private val notationTypeRook: String,
  private val notationTypeQueen: String,
  private val notationTypeKing: String,
  private val colorToMove: String,
  private val favorite: Boolean,
  private val created: Long,
  private val tournamentId: Long,
) : (SqlPreparedStatement) -> Unit {
  /**
   * Each index must match its placeholder's position in the insert; moving one bind shifts later
   * values into the wrong columns.
   */
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, playerWhiteName)
    // The Elo values and fen are nullable and forwarded unchanged, so a game can be added without
    // ratings or a position.
    statement.bindLong(1, playerWhiteElo)
    statement.bindString(2, playerBlackName)
    statement.bindLong(3, playerBlackElo)
    statement.bindString(4, result)
    statement.bindLong(5, round)
    statement.bindLong(6, date)
    statement.bindString(7, description)
    statement.bindString(8, fen)
    statement.bindString(9, notationType)
    statement.bindString(10, notationTypeKnight)
    statement.bindString(11, notationTypeBishop)
    statement.bindString(12, notationTypeRook)
    statement.bindString(13, notationTypeQueen)
    statement.bindString(14, notationTypeKing)
    statement.bindString(15, colorToMove)
    statement.bindBoolean(16, favorite)
    statement.bindLong(17, created)
    statement.bindLong(18, tournamentId)
  }
}
