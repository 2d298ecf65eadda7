/*
 * Draws one row of a move list from a flat list of half moves, two per row. Row n shows half moves
 * 2n and 2n+1. With five half moves, row 2 shows index 4 and has no black move. The selection and
 * redo limit are read from State, so the row redraws when they change.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_add_game.presentation.game_view.MoveView

class SheetViewerMoveItem(private val halfMoves:List<ScoreSheetHalfMove>,private val currentHalfMove:State<Int>, private val maxSupportedRedoHalfMove: State<Int>, private val setToMove:(Int,Boolean)->Unit) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Each row holds a white half move and, if present, the following black one
        val idx1 = index* 2

        // Index must stay below (size+1)/2, or halfMoves[idx1] throws.
        MoveView(
            whiteMove = halfMoves[idx1],
            blackMove = if (idx1+1<halfMoves.size) halfMoves[idx1+1] else null,
            selectedHalfMove = currentHalfMove.value,
            maxSupportedHalfMove = maxSupportedRedoHalfMove.value,
            onClick=setToMove,
        )
    }
}
