/*
 * Declares one suspend query that returns a game's sheet layouts.
 */
package com.belvador.chessscanner.domain.repository

import com.belvador.chessscanner.domain.model.SheetLayoutData

interface SheetLayoutRepository {

    suspend fun fetchSheetLayoutsForGame(gameId: Long): List<SheetLayoutData>

}
