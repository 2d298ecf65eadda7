/*
 * Wraps a move setter so the current player's notation half move is clamped before the setter
 * runs.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.runtime.State

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

import kotlin.math.min

// Caps the notation half move at the furthest supported redo move, then moves there
class NotationMoveHandler(
    private val objCurrentPlayer: Spieler,
    private val maxSupportedRedoMove: State<Int>,
    private val setToMove: (Int, Int) -> Unit,
) : (Int, Int) -> Unit {

    override operator fun invoke(i: Int, i1: Int) {
        // Keeps the smaller of i1 and the redo limit converted to a notation half move, so a
        // request of 12 against a converted limit of 9 stores 9.
        objCurrentPlayer.notationHalfMove = min(
            i1,
            objCurrentPlayer.halfMoveToNotationHalfMove(
                maxSupportedRedoMove.value, true, true
            )
        )
        // The setter still receives the original i1, not the clamped value.
        setToMove.invoke(i, i1)
    }
}
