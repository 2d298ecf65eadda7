/*
 * Reads sheet layouts from the SQLDelight database: it fetches every layout row for one game id
 * and turns each row into SheetLayoutData. An id with no rows gives an empty list.
 */
package com.belvador.chessscanner.data.repository

import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.database.ChessscannerQueries
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.repository.SheetLayoutRepository

class SqlDelightSheetLayoutRepositoryImpl(
    db: ChessScannerDatabase
) : SheetLayoutRepository {

    private val queries: ChessscannerQueries = db.chessscannerQueries

    override suspend fun fetchSheetLayoutsForGame(gameId: Long): List<SheetLayoutData> {
        val results = queries.findAllSheetsLayoutsForGameId(gameId).executeAsList()
        return results.map { SheetLayoutData.fromEntity(it) }
    }
}
