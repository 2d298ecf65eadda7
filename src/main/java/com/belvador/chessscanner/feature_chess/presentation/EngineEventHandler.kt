/*
 * Handles engine lifecycle events. When the engine is ready, it announces the engine version and
 * starts evaluating the current game. When it stops, it clears the evaluation state.
 */
package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.feature_stockfish.domain.StockfishConnectorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun ChessControllerViewModel.handleEngineEvent(event: StockfishConnectorEvent) {
    when (event) {
        is StockfishConnectorEvent.OnReady -> {
            _chessEventFlow.emit(ChessEvent.StockfishReady(event.connector.stockfishVersion))
            event.connector.runEvaluation(gameData)
        }

        is StockfishConnectorEvent.OnStop -> {
            Timber.d("Stockfish stopped!")
            // The reset runs on the main dispatcher, like the state writes in handleBestMove.
            withContext(Dispatchers.Main) {
                resetEvaluation()
                bestEvaluation.value = null
            }
        }
    }
}
