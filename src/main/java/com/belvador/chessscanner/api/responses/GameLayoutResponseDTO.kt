/*
 * Turns a per-column layout response into one sheet layout, using the leftmost and topmost
 * offsets, averaged field sizes and one even gap between columns.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.domain.model.SheetLayoutData
import kotlinx.serialization.Serializable

@Serializable
data class GameLayoutResponseDTO(
    val columnLayouts: List<GameColumnLayoutDTO>,
    val movesPerColumn: Int
) {
    /**
     * Needs at least one column, since minOf throws on an empty list.
     */
    fun toModel(): SheetLayoutData {
        val minOffsetX = columnLayouts.minOf { it.offsetX }
        val minOffsetY = columnLayouts.minOf { it.offsetY }

        // Durchschnittswerte aus allen Spalten
        val fieldWidth = columnLayouts.map { it.fieldWidth }.average().toFloat()
        val fieldHeight = columnLayouts.map { it.fieldHeight }.average().toFloat()
        val columnWidth = fieldWidth * 2f

        val maxX = columnLayouts.maxOf { it.offsetX + it.fieldWidth * 2f }
        // The spare width is shared out over the spaces between columns: with offsets 0 and 120
        // and a field width of 50, maxX is 220 and the gap is (220 - 0 - 200) / 1 = 20.
        val gap = if (columnLayouts.size >= 2) {
            (maxX - minOffsetX - columnLayouts.size * columnWidth) / (columnLayouts.size - 1)
        } else 0f

        return SheetLayoutData(
            offsetX = minOffsetX,
            offsetY = minOffsetY,
            fieldWidth = fieldWidth,
            fieldHeight = fieldHeight,
            columnDistance = gap,
            movesPerColumn = movesPerColumn,
            columns = columnLayouts.size
        )
    }
}
