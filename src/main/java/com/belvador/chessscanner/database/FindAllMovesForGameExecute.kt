/*
 * Binds the game id carried by the wrapped moves query to parameter 0 of the statement passed in.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindAllMovesForGameExecute(
  private val `query`: ChessscannerQueries.FindAllMovesForGameQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.gameId)
  }
}
