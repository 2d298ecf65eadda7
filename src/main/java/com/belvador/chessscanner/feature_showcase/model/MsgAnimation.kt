/*
 * Either a fade of adjustable length, 300 by default, or no animation at all with zero duration.
 */
package com.belvador.chessscanner.feature_showcase.model

/**
 * How a message appears and disappears; duration in milliseconds.
 */
sealed class MsgAnimation(val duration: Int) {
    class FadeInOut(duration: Int = 300) : MsgAnimation(duration)
    object None : MsgAnimation(0)
}
