/*
 * Immutable grid geometry for one sheet of a game: its offsets, field size, column spacing, moves
 * per column and column count.
 */
package com.belvador.chessscanner.database

data class SheetLayoutEntity(
    val layoutId: Long,
    val gameId: Long,
    val sheet: Long,
    val offsetX: Double,
    val offsetY: Double,
    val fieldWidth: Double,
    val fieldHeight: Double,
    val columnDistance: Double,
    val movesPerColumn: Long,
    val columns: Long
)
