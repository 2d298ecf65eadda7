/*
 * Serializable holder for two offsets and a field width and height, all floats.
 */
package com.belvador.chessscanner.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class GameColumnLayoutDTO(
    val offsetX: Float,
    val offsetY: Float,
    val fieldWidth: Float,
    val fieldHeight: Float,
)
