/*
 * Serializable request DTO holding five piece symbols, turned into a NotationType that reuses a
 * predefined notation when hasSameValuesAs matches one.
 */
package com.belvador.chessscanner.api.requests

import com.belvador.chessscanner.domain.model.NotationType
import kotlinx.serialization.Serializable

@Serializable
data class NotationTypeDTO(
    val knight: String,
    val bishop: String,
    val rook: String,
    val queen: String,
    val king: String
) {
    fun toModel(): NotationType {
        val notationType = NotationType(
            "",
            knight = knight,
            bishop = bishop,
            rook = rook,
            queen = queen,
            king = king
        )

        // Takes the first ALL_NOTATIONS entry that hasSameValuesAs accepts, or null when none
        // does.
        val notationTypeFromAllNotations = NotationType.ALL_NOTATIONS.firstOrNull {notationType.hasSameValuesAs(it)}

        // With no match, the locally built instance is returned.
        return notationTypeFromAllNotations ?: notationType
    }
}
