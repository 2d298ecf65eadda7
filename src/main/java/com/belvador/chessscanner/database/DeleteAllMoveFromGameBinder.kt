/*
 * Binds a game id to the single parameter, index 0, of a prepared statement when invoked.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DeleteAllMoveFromGameBinder(
  private val gameId: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, gameId)
  }
}
