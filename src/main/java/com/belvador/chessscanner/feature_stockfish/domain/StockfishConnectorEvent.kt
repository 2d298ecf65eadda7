/*
 * Engine lifecycle signals on eventFlow: ready once uciok arrives, and stopped after shutdown.
 */
package com.belvador.chessscanner.feature_stockfish.domain

sealed class StockfishConnectorEvent {
    data class OnReady(val connector: StockfishConnector): StockfishConnectorEvent()
    object OnStop: StockfishConnectorEvent()
}
