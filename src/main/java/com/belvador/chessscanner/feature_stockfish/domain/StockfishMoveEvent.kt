/*
 * Carries each parsed search update from stockfishMoveEventFlow, with scores turned to White's
 * view.
 */
package com.belvador.chessscanner.feature_stockfish.domain

sealed class StockfishMoveEvent {
    data class OnNewMove(val evaluation: Evaluation): StockfishMoveEvent()
}
