/*
 * Builds the domain move from a database entity, converting its index with toInt and its accuracy
 * with toFloat.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.database.MoveEntity

data class MoveData(
    val iMove: Int,
    val move: String,
    val moveNotation: String,
    val accuracy: Float
) {
    companion object {
        fun fromEntity(entity: MoveEntity) =
            MoveData(
                iMove = entity.iMove.toInt(),
                move = entity.move,
                moveNotation = entity.moveNotation,
                accuracy = entity.accuracy.toFloat()
            )
    }
}
