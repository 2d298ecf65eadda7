/*
 * Exposes a database that runs transactions and hands out one query object, building instances
 * from a driver and publishing the schema through helper extensions.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.belvador.chessscanner.database.shared.newInstance
import com.belvador.chessscanner.database.shared.schema

interface ChessScannerDatabase : Transacter {
  val chessscannerQueries: ChessscannerQueries

  companion object {
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = ChessScannerDatabase::class.schema

    /**
     * Lets callers write ChessScannerDatabase(driver) as if it were a constructor.
     */
    operator fun invoke(driver: SqlDriver): ChessScannerDatabase =
        ChessScannerDatabase::class.newInstance(driver)
  }
}
