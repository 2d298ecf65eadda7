/*
 * Holds the chess moves and the game result loaded from a code.
 */
package com.belvador.chessscanner.feature_qr_code.domain.model

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

data class QrCodeLoadResult(
    val chessMoves: List<ChessMove>,
    val gameResult: Int,
)
