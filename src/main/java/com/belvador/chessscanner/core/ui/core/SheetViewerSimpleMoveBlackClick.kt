/*
 * Click handler that selects a black half move's number with flag true, and does nothing when the
 * move is null.
 */
package com.belvador.chessscanner.core.ui.core

import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove

class SheetViewerSimpleMoveBlackClick(private val moveBlack:ScoreSheetHalfMove?, private val setToMove:(Int,Boolean)->Unit) : () -> Unit {
    override fun invoke() {
        if (moveBlack!=null) {
            setToMove(moveBlack.halfMove,true)
        }
    }
}
