package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.domain.model.NotationType

data class MoveOption(
    val text: String,
    val stockfishString: String,
    val accuracy: Double,
    // Engine evaluation of the move, null while none is known; isMate marks a mate score.
    val evaluation: Double? = null,
    val isMate: Boolean = false
) {
    /**
     * The move as written in the chosen notation.
     */
    val notation: String
        get() = text


    fun isPawnMove(): Boolean {
        // Throws on empty text; a lowercase first character counts as a pawn move.
        return text[0].isLowerCase()
    }
    fun isKnightMove(notationType: NotationType): Boolean {
        return text.startsWith(notationType.knight)
    }
    fun isBishopMove(notationType: NotationType): Boolean {
        return text.startsWith(notationType.bishop)
    }
    fun isRookMove(notationType: NotationType): Boolean {
        return text.startsWith(notationType.rook)
    }
    fun isQueenMove(notationType: NotationType): Boolean {
        return text.startsWith(notationType.queen)
    }
    fun isKingMove(notationType: NotationType): Boolean {
        // Castling written with a zero or a letter O also counts as a king move.
        return text.startsWith(notationType.king) || text.startsWith("0-") || text.startsWith("O-")
    }
}
