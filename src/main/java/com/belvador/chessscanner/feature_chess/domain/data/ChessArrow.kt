/*
 * Describes an arrow between two board squares as column and row pairs, with a fill colour, an
 * optional stroke colour and an opacity.
 */
package com.belvador.chessscanner.feature_chess.domain.data

data class ChessArrow(val startX: Int,
                      val startY: Int,
                      val targetX: Int,
                      val targetY: Int,
                      val fillColor: Int = 16290842,
                      val strokeColor: Int? = 16233054,
                      val opacity: Float = 1f){
    companion object {
        fun create(start: Int, target: Int, fillColor: Int, strokeColor : Int?, opacity : Float = 1f): ChessArrow {
            // Splits square indices into column index % 8 and row index / 8; for example, 12
            // becomes (4, 1).
            return ChessArrow(start % 8, start / 8, target % 8, target/8, fillColor, strokeColor, opacity)
        }
    }
}
