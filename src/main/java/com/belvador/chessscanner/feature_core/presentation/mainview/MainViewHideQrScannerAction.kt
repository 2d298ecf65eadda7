/*
 * Adapts MainViewViewModel.hideQrCodeScanner into a () -> Unit callback; each call hides the QR
 * scanner.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

class MainViewHideQrScannerAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {
    override fun invoke() {
        hide()
    }

    private fun hide() {
        viewModel.hideQrCodeScanner()
    }
}
