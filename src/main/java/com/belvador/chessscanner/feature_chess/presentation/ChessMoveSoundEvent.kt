/*
 * Describes a played move for sound: whether it captured and whether it gives check.
 */
package com.belvador.chessscanner.feature_chess.presentation

sealed interface ChessMoveSoundEvent {
    data class Move(val capture: Boolean, val check: Boolean) : ChessMoveSoundEvent
}
