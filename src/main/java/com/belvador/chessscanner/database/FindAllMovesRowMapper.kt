/*
 * Builds a MoveEntity from one all-moves row using the same positional assignment as the per-game
 * moves mapper: id becomes moveId, playerId becomes iMove and evaluation becomes accuracy.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.Function6

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FindAllMovesRowMapper: Function6<Long, Long, Long, String, String, Double, MoveEntity> {
    override fun invoke(
        id: Long,
        gameId: Long,
        playerId: Long,
        move: String,
        moveNotation: String,
        evaluation: Double
    ): MoveEntity = MoveEntity(
        moveId = id,
        gameId = gameId,
        iMove = playerId,
        move = move,
        moveNotation = moveNotation,
        accuracy = evaluation
    )
}
