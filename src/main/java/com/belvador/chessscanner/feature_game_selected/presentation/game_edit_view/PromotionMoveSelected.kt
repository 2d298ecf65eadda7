/*
 * Stores the chosen promotion move in shared Compose state, replacing any earlier choice; this
 * class only sets a move and never resets the value to null.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

private class PromotionMoveSelected(private val promotionMove: MutableState<ChessMove?>) :
    ((ChessMove) -> Unit) {
    override fun invoke(move: ChessMove) {
        promotionMove.value = move
    }
}
