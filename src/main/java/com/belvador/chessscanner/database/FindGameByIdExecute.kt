/*
 * Binds the id stored on the wrapped game query to parameter 0 when invoked with its statement.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindGameByIdExecute(
  private val `query`: ChessscannerQueries.FindGameByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.id)
  }
}
