/*
 * Describes the sheet's grid of move fields (offset, field size, column gap, moves per column,
 * column count) and scales it to a concrete image size. Layouts come either from defaults, from
 * serialization, or from a stored entity via fromEntity.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.database.SheetLayoutEntity
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * EncodeDefault writes default values into the serialized output instead of omitting them, so
 * every encoded layout carries all seven fields; the opt-in is required because that annotation is
 * experimental.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class SheetLayoutData(
    @EncodeDefault var offsetX: Float = 0f,
    @EncodeDefault var offsetY: Float = 0f,
    @EncodeDefault var fieldWidth: Float = 30f,
    @EncodeDefault var fieldHeight: Float = 12f,
    @EncodeDefault var columnDistance: Float = 10f,
    @EncodeDefault var movesPerColumn: Int = 25,
    @EncodeDefault var columns: Int = 2,
) {
    /**
     * Returns a new layout and leaves this one unchanged: horizontal values are multiplied by
     * imageWidth, vertical ones by imageHeight, and the counts are copied as is; e.g. offsetX 0.1
     * with width 1000 gives 100.
     */
    fun resizeForImage(imageWidth: Int, imageHeight: Int): SheetLayoutData {
        val widthRatio = imageWidth.toFloat()
        val heightRatio = imageHeight.toFloat()
        return SheetLayoutData(
            offsetX = offsetX * widthRatio,
            offsetY = offsetY * heightRatio,
            fieldWidth = fieldWidth * widthRatio,
            fieldHeight = fieldHeight * heightRatio,
            columnDistance = columnDistance * widthRatio,
            movesPerColumn = movesPerColumn,
            columns = columns
        )
    }

    companion object {
        /**
         * Builds a layout from a stored row, converting each numeric column with toFloat or toInt.
         */
        fun fromEntity(entity: SheetLayoutEntity): SheetLayoutData {
            return SheetLayoutData(
                offsetX = entity.offsetX.toFloat(),
                offsetY = entity.offsetY.toFloat(),
                fieldWidth = entity.fieldWidth.toFloat(),
                fieldHeight = entity.fieldHeight.toFloat(),
                columnDistance = entity.columnDistance.toFloat(),
                movesPerColumn = entity.movesPerColumn.toInt(),
                columns = entity.columns.toInt()
            )
        }
    }
}
