/*
 * Serializable request body that wraps a list of PlayerMoveDTO moves.
 */
package com.belvador.chessscanner.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class PlayerAccuraciesAndMovesDTO(
    val moves: List<PlayerMoveDTO>
)
