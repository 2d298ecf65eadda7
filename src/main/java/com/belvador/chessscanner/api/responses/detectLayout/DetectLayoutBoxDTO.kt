package com.belvador.chessscanner.api.responses.detectLayout

import kotlinx.serialization.Serializable

/**
 * One detected field of the sheet, in the same units as the layouts of the response.
 */
@Serializable
data class DetectLayoutBoxDTO(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
