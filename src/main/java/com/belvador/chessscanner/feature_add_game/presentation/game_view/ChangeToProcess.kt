/*
 * Bundles one change: an index, two nullable indexes, a ChessMove and its accuracy.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

data class ChangeToProcess(val index: Int, val indexP1: Int?, val indexP2: Int?, val move: ChessMove, val accuracy: Float)
