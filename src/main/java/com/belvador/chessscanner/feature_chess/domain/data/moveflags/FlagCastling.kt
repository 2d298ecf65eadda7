/*
 * Records which castling rights a move flips, as four booleans split by color and side. The
 * constructor fills one color's pair through addFlip, a further addFlip call with the other color
 * fills the second pair, and the getters just return the fields.
 */
package com.belvador.chessscanner.feature_chess.domain.data.moveflags

import com.belvador.chessscanner.feature_chess.domain.data.Pieces

class FlagCastling(
    flipQueenside: Boolean,
    flipKingside: Boolean,
    color: Int
) : Flag() {
    var flipWhiteQueenside = false
    var flipBlackQueenside = false
    var flipWhiteKingside = false
    var flipBlackKingside = false

    init {
        addFlip(flipQueenside, flipKingside, color)
    }

    /**
     * Any color other than WHITE writes the black pair, and a repeat call for the same color
     * overwrites both of its flags.
     */
    fun addFlip(flipQueenside: Boolean, flipKingside: Boolean, color: Int) {
        if (color == Pieces.WHITE) {
            flipWhiteQueenside = flipQueenside
            flipWhiteKingside = flipKingside
        } else {
            flipBlackQueenside = flipQueenside
            flipBlackKingside = flipKingside
        }
    }

    fun flipBlackKingside(): Boolean {
        return flipBlackKingside
    }

    fun flipBlackQueenside(): Boolean {
        return flipBlackQueenside
    }

    fun flipWhiteKingside(): Boolean {
        return flipWhiteKingside
    }

    fun flipWhiteQueenside(): Boolean {
        return flipWhiteQueenside
    }
}
