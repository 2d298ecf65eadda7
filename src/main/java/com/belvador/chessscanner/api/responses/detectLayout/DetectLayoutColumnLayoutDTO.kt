/*
 * Serializable column layout: float offsets and field size plus an integer moves-per-column count.
 */
package com.belvador.chessscanner.api.responses.detectLayout

import kotlinx.serialization.Serializable

@Serializable
data class DetectLayoutColumnLayoutDTO(
    val offsetX: Float,
    val offsetY: Float,
    val fieldWidth: Float,
    val fieldHeight: Float,
    val movesPerColumn: Int
)
