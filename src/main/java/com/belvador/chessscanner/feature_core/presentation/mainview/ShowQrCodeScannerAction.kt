/*
 * Parameterless callback that asks the view model to show the QR code scanner.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ShowQrCodeScannerAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.showQrCodeScanner()
    }
}
