/*
 * Converts a game outcome between its stored, PGN, display and QR code forms; toEntity and
 * toPgnText return the same strings, and fromEntity reverses them.
 */
package com.belvador.chessscanner.domain.model

enum class GameResult {
    WHITE_WINS,
    BLACK_WINS,
    DRAW;


    fun toEntity() = when(this) {
        WHITE_WINS -> "1-0"
        BLACK_WINS -> "0-1"
        DRAW -> "1/2-1/2"
    }

    /**
     * The codes 1, 3 and 2 are the ones fromQR reads, so fromQR(x.toLink()) returns x.
     */
    fun toLink() = when (this) {
        WHITE_WINS -> 1
        BLACK_WINS -> 3
        DRAW -> 2
    }

    fun toPgnText() = when(this) {
        WHITE_WINS -> "1-0"
        BLACK_WINS -> "0-1"
        DRAW -> "1/2-1/2"
    }

    fun toUiText() = when(this) {
        WHITE_WINS -> "1 - 0"
        BLACK_WINS -> "0 - 1"
        DRAW -> "1/2-1/2"
    }

    fun toWhiteUiText() = when(this) {
        WHITE_WINS -> "1"
        BLACK_WINS -> "0"
        DRAW -> "1/2"
    }

    fun toBlackUiText() = when(this) {
        WHITE_WINS -> "0"
        BLACK_WINS -> "1"
        DRAW -> "1/2"
    }

    companion object {
        fun fromQR(result: Int?) = when(result) {
            1 -> WHITE_WINS
            2 -> DRAW
            3 -> BLACK_WINS
            else -> null
        }

        /**
         * Any string other than "1-0" or "0-1" becomes DRAW, whereas fromQR returns null for a
         * code it does not know.
         */
        fun fromEntity(result: String) = when(result) {
            "1-0" -> WHITE_WINS
            "0-1" -> BLACK_WINS
            else -> DRAW
        }

    }

}
