/*
 * Starts or stops the Stockfish engine to match a toggle value.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.feature_stockfish.domain.StockfishConnector

class ToggleEngineUpdate(
    private val connector: StockfishConnector,
    private val toggled: Boolean,
    private val model: ChessControllerViewModel
) {
    suspend fun run() {
        // Stops only when running and switched off. Switched on always calls start, even if
        // already running, and off while stopped does nothing.
        if (connector.isRunning() && !toggled) {
            connector.stop()
        } else if (toggled) {
            // start receives the view model's coroutine scope.
            connector.start(model.viewModelScope)
        }
    }
}
