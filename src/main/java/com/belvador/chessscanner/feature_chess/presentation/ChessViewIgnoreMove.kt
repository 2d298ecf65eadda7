/*
 * Move callback that does nothing with the move it receives.
 */
package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

internal object ChessViewIgnoreMove : (ChessMove) -> Unit {
    override fun invoke(it: ChessMove) {
    }
}
