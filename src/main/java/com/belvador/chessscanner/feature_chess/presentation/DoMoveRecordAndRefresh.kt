package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

//Records the move as a new half move, then updates and repaints
suspend fun ChessControllerViewModel.doMoveRecordAndRefresh(
    move: ChessMove,
    onDone: (() -> Unit)? = null
) {
    // Numbered one after operationalHalfMove. The !! throws if the move gives no notation string.
    _halfMoves.add(ScoreSheetHalfMove(
        operationalHalfMove + 1,
        move.toStockfishString(),
        -1f,
        move.toNotationString()!!
    ))
    moveDone()
    updateCurrentHalfMove()

    chessViewInvalidations.value++

    onDone?.invoke()
}
