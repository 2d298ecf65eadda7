/*
 * Builds a SheetLayoutEntity from one layout row, assigning by position: x and y become offsetX
 * and offsetY, width and height become fieldWidth and fieldHeight, rotation becomes
 * columnDistance, gridColumns becomes movesPerColumn and gridRows becomes columns.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.Function10

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FindAllSheetsLayoutsForGameIdRowMapper: Function10<Long, Long, Long, Double, Double, Double, Double, Double, Long, Long, SheetLayoutEntity> {
    override fun invoke(
        id: Long,
        gameId: Long,
        sheetId: Long,
        x: Double,
        y: Double,
        width: Double,
        height: Double,
        rotation: Double,
        gridColumns: Long,
        gridRows: Long
    ): SheetLayoutEntity = SheetLayoutEntity(
        layoutId = id,
        gameId = gameId,
        sheet = sheetId,
        offsetX = x,
        offsetY = y,
        fieldWidth = width,
        fieldHeight = height,
        columnDistance = rotation,
        movesPerColumn = gridColumns,
        columns = gridRows
    )
}
