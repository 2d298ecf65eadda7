/*
 * Builds the SQLDelight driver for the app's SQLite file chessscanner.db, with the generated
 * ChessScannerDatabase schema creating and upgrading its tables; each call makes a new driver.
 */
package com.belvador.chessscanner.data.local

import android.content.Context

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import com.belvador.chessscanner.database.ChessScannerDatabase

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = ChessScannerDatabase.Schema,
            context = context,
            name = "chessscanner.db"
        )
    }
}
