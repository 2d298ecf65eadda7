/*
 * Holds one move string, a list of NotationCharacterOptionsDTO entries and an inserted flag, all
 * serialized by kotlinx.serialization.
 */
package com.belvador.chessscanner.api.requests

import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO
import kotlinx.serialization.Serializable

@Serializable
data class PlayerMoveDTO(val accuracies: List<NotationCharacterOptionsDTO>, val inserted: Boolean, val move: String)
