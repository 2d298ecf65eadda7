/*
 * Plays one sound for each move event, preferring the capture sound, then the check sound, then a
 * plain move sound. All five MediaPlayer instances are created once, when the player is built, and
 * are reused for every event after that.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.content.Context
import android.media.MediaPlayer

import com.belvador.chessscanner.R

data class ChessSoundPlayer(val context: Context) {
    private val mediaPlayerNormalMove = arrayOf(
        MediaPlayer.create(context, R.raw.move_2),
        MediaPlayer.create(context, R.raw.move_3),
        MediaPlayer.create(context, R.raw.move_4)
    )
    private val mediaPlayerCaptureMove = MediaPlayer.create(context, R.raw.capture)
    private val mediaPlayerCheckMove = MediaPlayer.create(context, R.raw.check)

    fun processSoundEvent(event: ChessMoveSoundEvent){
        when (event) {
            is ChessMoveSoundEvent.Move -> {
                // Capture is tested first, so a move that both captures and checks plays only the
                // capture sound.
                if (event.capture) {
                    mediaPlayerCaptureMove.start()
                } else if (event.check) {
                    mediaPlayerCheckMove.start()
                } else {
                    // Picks one of the three plain move sounds at random on each call.
                    mediaPlayerNormalMove.random().start()
                }
            }
        }
    }
}
