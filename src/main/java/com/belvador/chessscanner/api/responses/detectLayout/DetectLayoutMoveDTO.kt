/*
 * Serializable holder pairing a move's text with a list of per-character options.
 */
package com.belvador.chessscanner.api.responses.detectLayout

import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO
import kotlinx.serialization.Serializable

/**
 * Not a data class, so equality is by reference.
 */
@Serializable
class DetectLayoutMoveDTO(
    val characters: List<NotationCharacterOptionsDTO>,
    val text: String
)
