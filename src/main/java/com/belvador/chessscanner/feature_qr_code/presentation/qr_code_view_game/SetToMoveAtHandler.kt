/*
 * Two-argument callback that passes an index and a boolean straight to the view model's setToMove.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

class SetToMoveAtHandler(
    private val viewModel: QrCodeGameViewModel
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, toMove: Boolean) {
        viewModel.setToMove(index, toMove)
    }
}
