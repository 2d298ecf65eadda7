/*
 * Behaves the same as SetToMoveAtHandler: it forwards the index and flag unchanged to setToMove.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

class SetToMoveHandler(
    private val viewModel: QrCodeGameViewModel
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, toMove: Boolean) {
        viewModel.setToMove(index, toMove)
    }
}
