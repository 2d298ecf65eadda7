/*
 * Forwards each chess move sound event to ChessSoundPlayer.processSoundEvent. As a suspend
 * function, it runs inside a coroutine and awaits that call before returning.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_chess.presentation.ChessMoveSoundEvent
import com.belvador.chessscanner.feature_chess.presentation.ChessSoundPlayer

private class SoundEventHandler(
    private val chessSoundPlayer: ChessSoundPlayer,
) : suspend (ChessMoveSoundEvent) -> Unit {
    override suspend fun invoke(event: ChessMoveSoundEvent) {
        chessSoundPlayer.processSoundEvent(event)
    }
}
