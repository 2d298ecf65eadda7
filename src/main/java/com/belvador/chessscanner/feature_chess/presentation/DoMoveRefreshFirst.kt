package com.belvador.chessscanner.feature_chess.presentation

//Like doMoveRecordAndRefresh without recording the move: updates the half move, then repaints.
suspend fun ChessControllerViewModel.doMoveRefreshFirst(onDone: (() -> Unit)? = null) {
    updateCurrentHalfMove()
    // Only the change matters: the new value tells observers to repaint.
    chessViewInvalidations.value++
    onDone?.invoke()
}
