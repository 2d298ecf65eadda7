/*
 * No-argument action that calls the view model's rotate.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

class RotateAction(
    private val viewModel: QrCodeGameViewModel
) : () -> Unit {
    override fun invoke() = viewModel.rotate()
}
