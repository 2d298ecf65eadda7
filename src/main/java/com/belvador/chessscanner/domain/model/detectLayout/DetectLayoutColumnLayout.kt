/*
 * Column geometry: origin offset, the size of one field, and how many moves fit.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class DetectLayoutColumnLayout(
    val offsetX: Float,
    val offsetY: Float,
    val fieldWidth: Float,
    val fieldHeight: Float,
    val movesPerColumn: Int
)
