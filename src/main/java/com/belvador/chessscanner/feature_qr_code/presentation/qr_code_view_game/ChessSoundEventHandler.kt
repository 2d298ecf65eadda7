/*
 * Suspending callable that passes each chess move sound event to the sound player unchanged, so it
 * can only be invoked from a coroutine.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import com.belvador.chessscanner.feature_chess.presentation.ChessMoveSoundEvent
import com.belvador.chessscanner.feature_chess.presentation.ChessSoundPlayer

class ChessSoundEventHandler(private val chessSoundPlayer: ChessSoundPlayer) {
    suspend operator fun invoke(soundEvent: ChessMoveSoundEvent) {
        chessSoundPlayer.processSoundEvent(soundEvent)
    }
}
