/*
 * Describes a whole sheet layout as relative columns; toDTO leaves out the detected boxes, and
 * resizeForImage scales the fractions by an image's pixel size into a SheetLayoutData.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox

data class LayoutProfileDataV2(
    val columns: List<LayoutColumnProfileData>,
    val movesPerColumn: Int,
    val boxes: List<DetectLayoutBox>?
) {
    fun toDTO() = LayoutProfileDataV2DTO(
        columns = columns.map { it.toDTO() },
        movesPerColumn = movesPerColumn
    )

    fun resizeForImage(width: Int, height: Int): SheetLayoutData {
        // first() and min() throw on an empty column list, so at least one column is needed.
        val offsetX = columns.first().relativeOffsetX * width
        val offsetY = columns.map { it.relativeOffsetY }.min() * height
        val fieldWidth = columns.map { it.relativeFieldWidth }.average().toFloat() * width
        val fieldHeight = columns.map { it.relativeFieldHeight }.average().toFloat() * height
        // The gap is the distance between the first two column starts minus two field widths, e.g.
        // offsets 0.1 and 0.5 with width 0.15 on a 1000 px image give 100 px.
        val gap = if (columns.size >= 2) {
            (columns[1].relativeOffsetX - columns[0].relativeOffsetX - columns[0].relativeFieldWidth * 2) * width
        } else {
            0F
        }

        val columnCount = columns.size

        return SheetLayoutData(
            offsetX = offsetX,
            offsetY = offsetY,
            fieldWidth = fieldWidth,
            fieldHeight = fieldHeight,
            columnDistance = gap,
            movesPerColumn = movesPerColumn,
            columns = columnCount
        )
    }
}
