/*
 * Serializable request data pairing a list of column layouts with a move count per column.
 */
package com.belvador.chessscanner.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class LayoutProfileDataV2DTO(
    val columns: List<LayoutColumnProfileDataDTO>,
    val movesPerColumn: Int,
)
