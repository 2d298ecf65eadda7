/*
 * Pairs a possibly absent candidate character with its probability, defaulting to zero.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.model

data class CharGuess(val character: String? = null, val probability: Float = 0.0f)
