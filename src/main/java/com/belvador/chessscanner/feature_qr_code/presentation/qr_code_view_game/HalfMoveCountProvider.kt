/*
 * Supplies the number of half moves, read from the view model's list again on every call.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

class HalfMoveCountProvider(
    private val viewModel: QrCodeGameViewModel
) : () -> Int {
    override fun invoke() = viewModel.halfMoves.size
}
