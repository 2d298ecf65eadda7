/*
 * Holds one half-move of a form: its notation, a Stockfish-notation string, per-character options,
 * an accuracy and state flags.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

data class PartieformularMove(
    val notation: String,
    val stockfishNotation: String,
    val accuracies: List<NotationCharacterOptions>,
    val accuracy: Float,
    val inserted: Boolean,
    val emptyMove: Boolean,
    val refreshing: Boolean = false
){
    companion object{
        /**
         * Placeholder with "-" for both notations, no options and accuracy -1.
         */
        fun emptyMove( inserted: Boolean ) =
            PartieformularMove(
                "-", "-",
                emptyList(),
                -1f,
                inserted,
                emptyMove = true
            )
    }
}
