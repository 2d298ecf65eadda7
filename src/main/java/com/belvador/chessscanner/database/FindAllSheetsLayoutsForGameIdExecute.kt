/*
 * Copies the game id of the wrapped sheet-layout query into parameter 0; the query's row type
 * plays no part.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindAllSheetsLayoutsForGameIdExecute(
  private val `query`: ChessscannerQueries.FindAllSheetsLayoutsForGameIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.gameId)
  }
}
