/*
 * Carries recognised moves and take-back requests from the voice parser to whoever collects its
 * event flow.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

/**
 * What the voice parser recognised: a move in Stockfish notation (e2e4) or the word to take the
 * last move back.
 */
sealed class VoiceToTextEvent {
    data class NewMove(val move: String) : VoiceToTextEvent()
    object MoveBack : VoiceToTextEvent()
}
