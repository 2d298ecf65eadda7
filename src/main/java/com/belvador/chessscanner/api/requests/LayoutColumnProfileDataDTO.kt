/*
 * Serializable request data holding one column's X/Y offset and field width and height as Float
 * values.
 */
package com.belvador.chessscanner.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class LayoutColumnProfileDataDTO(
    val relativeOffsetX: Float,
    val relativeOffsetY: Float,
    val relativeFieldWidth: Float,
    val relativeFieldHeight: Float,
)
