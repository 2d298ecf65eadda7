/*
 * Builds a MoveEntity from one moves-for-game row, assigning by position: id becomes moveId,
 * playerId becomes iMove and evaluation becomes accuracy, while the other three keep their names.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.Function6

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FindAllMovesForGameRowMapper: Function6<Long, Long, Long, String, String, Double, MoveEntity> {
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
