/*
 * Handles engine best-move events. While the engine runs, it stores the evaluation on the main
 * dispatcher and finds the matching possible move. It then sets that move's notation and draws it
 * as an arrow. Events other than OnNewMove are ignored.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.feature_chess.domain.data.ChessArrow
import com.belvador.chessscanner.feature_stockfish.domain.StockfishMoveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

suspend fun ChessControllerViewModel.handleBestMove(event: StockfishMoveEvent) {
    when (event) {
        is StockfishMoveEvent.OnNewMove -> {
            // Events that arrive after the engine has stopped running are dropped.
            if (stockfishConnector!!.isRunning()) {
                viewModelScope.launch(Dispatchers.Main) {
                    bestEvaluation.value =
                        event.evaluation
                    // Reads back the value just assigned, so a null evaluation leaves bestMove
                    // untouched.
                    val bestEvaluation = bestEvaluation.value
                    // Picks the first possible move whose engine string equals the evaluation's
                    // move; with no match, bestMove becomes null.
                    bestEvaluation?.let { evaluation ->
                        bestMove.value = possibleMovesService.getPossibleMoves().firstOrNull {
                            it.toStockfishString() == evaluation.move
                        }
                        bestMove.value?.let {
                            it.setNotation(operationalGameData, possibleMovesService.getPossibleMoves(), _notationType.value, true)

                            Timber.d("New Move $event")
                            //Repaint only when the arrow was changed
                            if (gameData.setToChessArrow(
                                ChessArrow.create(it.start, it.target,
                                    Color(247, 178, 94, 230).toArgb(),
                                    Color(247, 178, 94, 230).toArgb()
                                ))
                            ) {
                                chessViewInvalidations.value++
                            }
                        } ?: run {
                            // Reached when no possible move matches, with bestMove left null.
                            Timber.w("Zug nicht gefunden $evaluation")
                        }
                    }
                }
            }
        }

        else -> {
        }
    }
}
