/*
 * Encodes a piece as one Int: the low three bits hold the type (1 pawn up to 6 king, 0 none) and
 * bit 3 or bit 4 the color, WHITE = 8 and BLACK = 16. getPiece ORs the two parts and the mask
 * helpers split them again, e.g. a black knight is 2 or 16 = 18, and 18 and 7 gives back 2. The
 * remaining functions turn the type into German names, letters taken from a NotationType, or
 * single letters and back.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import com.belvador.chessscanner.domain.model.NotationType
import java.util.Locale

object Pieces {
    const val NONE = 0x0
    const val PAWN = 0x1
    const val KNIGHT = 0x2
    const val BISHOP = 0x3
    const val ROOK = 0x4
    const val QUEEN = 0x5
    const val KING = 0x6

    const val WHITE = 1 shl 3
    const val BLACK = 1 shl 4

    private const val PIECE_MASK = 0x7
    private const val COLOR_MASK = 0b11 shl 3

    fun pieceIsType(piece: Int, type: Int) = getPieceWithoutColor(piece) == type

    fun isSlidingPiece(piece: Int): Boolean {
        val type = getPieceWithoutColor(piece)
        return type in BISHOP..KING
    }

    fun pieceToString(piece: Int): String {
        val pieceType = piece and 0b111
        return when (pieceType) {
            PAWN -> "Bauer"
            KNIGHT -> "Springer"
            BISHOP -> "Läufer"
            ROOK -> "Turm"
            QUEEN -> "Dame"
            KING -> "König"
            else -> "undefined"
        }
    }

    fun pieceToNotationChar(piece: Int, notationType: NotationType): String {
        val pieceType = piece and 0b111
        return when (pieceType) {
            PAWN -> ""
            KNIGHT -> notationType.knight
            BISHOP -> notationType.bishop
            ROOK -> notationType.rook
            QUEEN -> notationType.queen
            KING -> notationType.king
            else -> "unknown"
        }
    }

    /**
     * Case is ignored and no color bits are set, so 'n' and 'N' both give KNIGHT (2); any other
     * character gives NONE.
     */
    fun charToPiece(c: Char): Int {
        val d = "$c".uppercase(Locale.ROOT)
        if (d[0] == 'P') return PAWN
        if (d[0] == 'N') return KNIGHT
        if (d[0] == 'B') return BISHOP
        if (d[0] == 'R') return ROOK
        if (d[0] == 'Q') return QUEEN
        return if (d[0] == 'K') KING else NONE
    }

    fun pieceToChar(piece: Int): Char {
        val color = piece and COLOR_MASK
        val pieceType = piece and 0b111
        var ret = when (pieceType) {
            PAWN -> 'P'
            KNIGHT -> 'N'
            BISHOP -> 'B'
            ROOK -> 'R'
            QUEEN -> 'Q'
            KING -> 'K'
            else -> ' '
        }
        // Adding 32 to an ASCII capital gives its lowercase letter, so a black knight comes out as
        // 'n' (78 + 32 = 110).
        if (color == BLACK) ret += 32
        return ret
    }

    fun getPiece(piece: Int, color: Int) = piece or color

    fun getPieceColor(piece: Int) = (piece and COLOR_MASK)

    fun getPieceWithoutColor(piece: Int) = piece and PIECE_MASK

    fun getTurnColor(whiteTurn: Boolean) = if (whiteTurn) WHITE else BLACK

    /**
     * Only WHITE maps to BLACK; every other value, including 0, maps to WHITE.
     */
    fun inverse(color: Int) = if (color == WHITE) BLACK else WHITE
}
