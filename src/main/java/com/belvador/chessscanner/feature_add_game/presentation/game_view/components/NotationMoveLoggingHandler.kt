/*
 * Applies the same clamping as NotationMoveHandler, but first writes a debug log line with the
 * requested half move, the raw redo limit and the clamped result.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.runtime.State

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

import timber.log.Timber

import kotlin.math.min

// Same as NotationMoveHandler, but logs the values first
class NotationMoveLoggingHandler(
    private val maxSupportedRedoMove: State<Int>,
    private val objCurrentPlayer: Spieler,
    private val setToMove: (Int, Int) -> Unit,
) : (Int, Int) -> Unit {

    override operator fun invoke(i: Int, i1: Int) {
        // The clamped value is computed here only for the log and again below, so
        // halfMoveToNotationHalfMove runs twice per call.
        Timber.d(
            "SET NOTATION HALF MOVE - setToMove - $i1 ${maxSupportedRedoMove.value} ${
                min(
                    i1, objCurrentPlayer.halfMoveToNotationHalfMove(
                        maxSupportedRedoMove.value, true, true
                    )
                )
            }"
        )
        objCurrentPlayer.notationHalfMove = min(
            i1, objCurrentPlayer.halfMoveToNotationHalfMove(
                maxSupportedRedoMove.value, true, true
            )
        )
        // Receives the unclamped i1.
        setToMove.invoke(i, i1)
    }
}
