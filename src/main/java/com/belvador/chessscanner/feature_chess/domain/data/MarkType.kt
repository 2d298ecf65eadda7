/*
 * Lists the two shapes a mark on a board square can take.
 */
package com.belvador.chessscanner.feature_chess.domain.data

enum class MarkType{
    SQUARE, CIRCLE
}
