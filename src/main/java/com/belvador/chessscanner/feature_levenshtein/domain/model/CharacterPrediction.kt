/*
 * Wraps a NotationCharacter, taking its character as a string and its accuracy as the probability
 * unless either is given explicitly.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.model

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacter

data class CharacterPrediction(
    val notationCharacter: NotationCharacter,
    val character: String = notationCharacter.character.toString(),
    val probability: Float = notationCharacter.accuracy
)
