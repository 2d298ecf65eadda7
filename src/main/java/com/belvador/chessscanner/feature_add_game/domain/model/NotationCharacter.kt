/*
 * Pairs one candidate character with its accuracy value.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

data class NotationCharacter(
    val character: Char,
    val accuracy: Float
)
