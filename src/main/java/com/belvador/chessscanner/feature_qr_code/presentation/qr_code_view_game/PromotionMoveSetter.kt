/*
 * Single-argument setter that stores the given move in shared Compose state, so composables
 * reading that state recompose with it.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.compose.runtime.MutableState
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

class PromotionMoveSetter(
    private val promotionMove: MutableState<ChessMove?>
) : (ChessMove) -> Unit {
    override fun invoke(it: ChessMove) {
        promotionMove.value = it
    }
}
