/*
 * Events emitted on AnimationData's flow; OnStart marks a new move.
 */
package com.belvador.chessscanner.feature_chess.domain.data

sealed class AnimationEvent {
    data class OnStart(val withDelay: Boolean) : AnimationEvent()
}
