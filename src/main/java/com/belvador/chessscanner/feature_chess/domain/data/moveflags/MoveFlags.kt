/*
 * Lists the kinds of special handling a move can carry, from none to castling-right flips.
 */
package com.belvador.chessscanner.feature_chess.domain.data.moveflags

enum class MoveFlags {
    None, Promotion, PromotionAndFlipCastling, Enpassant, Castling, FlipCastling,
}
