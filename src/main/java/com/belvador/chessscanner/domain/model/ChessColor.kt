/*
 * Maps a chess side to and from its stored string, and fromEntity falls back to WHITE for any
 * unrecognised string.
 */
package com.belvador.chessscanner.domain.model

enum class ChessColor {
    WHITE,
    BLACK;

    fun toEntity() = when(this) {
        WHITE -> "WHITE"
        BLACK -> "BLACK"
    }

    companion object {
        fun fromEntity(chessColor: String) = when(chessColor) {
            "WHITE" -> WHITE
            "BLACK" -> BLACK
            else -> WHITE
        }
    }

}
