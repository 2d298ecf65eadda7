/*
 * A marked board square given by column, row, colour and shape; create splits a 0–63 index into
 * column and row.
 */
package com.belvador.chessscanner.feature_chess.domain.data

data class MarkedChessField(
    val x: Int,
    val y: Int,
    val color: Int,
    val type: MarkType = MarkType.SQUARE
){
    companion object{
        fun create(square: Int, color: Int, type: MarkType = MarkType.SQUARE): MarkedChessField{
            return MarkedChessField(square % 8, square / 8, color, type)
        }
    }
}
