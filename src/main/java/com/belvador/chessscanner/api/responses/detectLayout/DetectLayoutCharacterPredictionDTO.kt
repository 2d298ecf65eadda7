/*
 * Serializable pair of a predicted character string and its probability.
 */
package com.belvador.chessscanner.api.responses.detectLayout

import kotlinx.serialization.Serializable

@Serializable
data class DetectLayoutCharacterPredictionDTO(
    val character: String,
    val probability: Float
)
