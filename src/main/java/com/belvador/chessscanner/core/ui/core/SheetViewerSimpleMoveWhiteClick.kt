/*
 * Click handler that always passes the white half move's number and true to setToMove.
 */
package com.belvador.chessscanner.core.ui.core

import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove

class SheetViewerSimpleMoveWhiteClick(private val setToMove:(Int,Boolean)->Unit, private val moveWhite:ScoreSheetHalfMove) : () -> Unit {
    override fun invoke() {
        setToMove(moveWhite.halfMove, true)
    }
}
