/*
 * Holds one sheet column's position and field size as fractions of the image, and converts it to
 * its API form.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.api.requests.LayoutColumnProfileDataDTO
import com.belvador.chessscanner.feature_add_game.domain.model.SharedPartieformular

data class LayoutColumnProfileData(
    val relativeOffsetX: Float,
    val relativeOffsetY: Float,
    val relativeFieldWidth: Float,
    val relativeFieldHeight: Float,
) {
    /**
     * Divides the index-th column's pixel height in the constructed bitmap by movesPerColumn, e.g.
     * 600 px over 30 moves gives 20 px per row.
     */
    fun getRealFieldHeight(partieformular: SharedPartieformular, index: Int) =
        partieformular.columnHeightOfConstructedBitmap[index].toFloat() / partieformular.layout.movesPerColumn

    fun toDTO() = LayoutColumnProfileDataDTO(
        relativeOffsetX = relativeOffsetX,
        relativeOffsetY = relativeOffsetY,
        relativeFieldWidth = relativeFieldWidth,
        relativeFieldHeight = relativeFieldHeight
    )
}
