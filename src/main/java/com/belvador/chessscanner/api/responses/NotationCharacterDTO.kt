/*
 * Carries one decoded character and its probability, and converts them to the domain
 * NotationCharacter.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacter

@kotlinx.serialization.Serializable
data class NotationCharacterDTO(
    val character: Char,
    val probability: Float
) {
    /**
     * The probability value is passed on unchanged as accuracy.
     */
    fun toModel() =
        NotationCharacter(
            character = character,
            accuracy = probability
        )
}
