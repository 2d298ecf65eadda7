/*
 * Applies a half-move to every player entry in the model, then refreshes the move options and runs
 * the optional callback. If the move's Stockfish string matches the peeked move, each entry only
 * moves its notation position to iMove + 1. Otherwise, each entry first stores the move at iMove
 * and the modification count goes up. After that, either auto refresh is relaunched or the arrows
 * are redrawn.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DoMoveAndUpdateNotationAction(
    private val peekMove: ChessMove?,
    private val move: ChessMove,
    private val model: AddGameGameViewModel,
    private val onDone: (() -> Unit)?,
    private val iMove: Int,
) : () -> Unit {
    override fun invoke() {
        // The move equals the peeked move: only the notation position is advanced
        if (peekMove != null && peekMove.toStockfishString() == move.toStockfishString()) {
            for (spieler in model._spieler) {
                spieler.notationHalfMove = spieler.halfMoveToNotationHalfMove(
                    iMove + 1,
                    true,
                    true,
                )
            }

            model.updateChessArrows()
        } else {
            model.modifications++

            for (spieler in model._spieler) {
                spieler.updateMove(iMove, move)
                spieler.notationHalfMove = spieler.halfMoveToNotationHalfMove(
                    iMove + 1,
                    true,
                    true,
                )
            }

            // The launched refresh is not awaited, so updateMoveOptions and onDone run before it
            // completes.
            if (model.autoRefreshActive) {
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.startAutoRefresh(false)
                }
            } else {
                model.updateChessArrows()
            }
        }

        model.updateMoveOptions()

        onDone?.invoke()
    }
}
