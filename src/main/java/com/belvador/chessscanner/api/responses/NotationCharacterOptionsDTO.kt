/*
 * Serializable list of notation character entries that can be converted to the domain options
 * model.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import kotlinx.serialization.Serializable

@Serializable
data class NotationCharacterOptionsDTO(
    val options: List<NotationCharacterDTO>
){
    /**
     * Keeps the entry order; an empty list gives empty options.
     */
    fun toModel(): NotationCharacterOptions{
        return NotationCharacterOptions(this.options.map{ it.toModel() })
    }
}
