/*
 * Pairs a move's notation text with a single accuracy value.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

data class SheetViewerFullMove(
    val moveNotation: String,
    val accuracy: Float
)
