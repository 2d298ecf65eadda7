/*
 * Pairs one candidate character with the probability attached to it.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class DetectLayoutCharacterPrediction(
    val character: String,
    val probability: Float
)
