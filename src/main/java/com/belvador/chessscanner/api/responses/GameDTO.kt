/*
 * Serializable game payload that converts into the domain Game model.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.feature_add_game.domain.model.Game
import kotlinx.serialization.Serializable

@Serializable
data class GameDTO(
    val gameId: String,
    val fen: String,
    val moves: List<MoveDTO>,
) {
    /**
     * Accuracy comes from the caller rather than the payload, and each move is converted in its
     * original order.
     */
    fun toModel(accuracy: Double): Game = Game(
        gameId, accuracy, fen, moves.map { it.toModel() }
    )
}
