/*
 * Callback that MainViewQrCodeHandler hands to loadQrCode: each call logs a qrCodeScanned
 * analytics event and then hides the QR scanner.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

class MainViewQrCodeScannedAction(
    private val analyticsHelper: AnalyticsHelper,
    private val viewModel: MainViewViewModel,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        analyticsHelper.qrCodeScanned()
        viewModel.hideQrCodeScanner()
    }
}
