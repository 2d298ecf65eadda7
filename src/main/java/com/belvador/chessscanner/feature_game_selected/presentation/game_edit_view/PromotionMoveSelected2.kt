/*
 * Writes the selected promotion move into the nullable Compose state, overwriting the previous
 * one; clearing it back to null is not done here.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

private class PromotionMoveSelected2(private val promotionMove: MutableState<ChessMove?>) :
    ((ChessMove) -> Unit) {
    override fun invoke(move: ChessMove) {
        promotionMove.value = move
    }
}
