/*
 * Signals for the chess screen: a finished move, or Stockfish ready with a version that may be
 * null.
 */
package com.belvador.chessscanner.feature_chess.presentation

sealed interface ChessEvent {
    object MoveDone : ChessEvent
    data class StockfishReady(val version: String?) : ChessEvent
}
