/*
 * Wraps a list of candidate characters and converts them to the API response DTO.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.api.responses.NotationCharacterDTO
import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO

data class NotationCharacterOptions(
    val characters: List<NotationCharacter>
) {
    /**
     * Each character maps one-to-one, in order, and its accuracy goes into the DTO's probability
     * field; an empty list gives empty options.
     */
    fun toDto(): NotationCharacterOptionsDTO {
        return NotationCharacterOptionsDTO(
            options = characters.map { NotationCharacterDTO(character=it.character, probability = it.accuracy) }
        )
    }
}
