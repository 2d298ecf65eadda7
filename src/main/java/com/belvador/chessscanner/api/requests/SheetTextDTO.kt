/*
 * Pairs a move string with its list of NotationCharacterOptionsDTO entries as one serializable
 * value.
 */
package com.belvador.chessscanner.api.requests

import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO
import kotlinx.serialization.Serializable

@Serializable
data class SheetTextDTO(val characters: List<NotationCharacterOptionsDTO>, val move: String)
