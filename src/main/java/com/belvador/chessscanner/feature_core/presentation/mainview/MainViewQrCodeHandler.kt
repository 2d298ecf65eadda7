/*
 * Handles a scanned QR code string. A value equal to the view model's previousQrCode is ignored.
 * Any other value is logged, recorded through qrCodeScanned, and passed to loadQrCode along with
 * an analytics-and-hide action and an invalid-code toast.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import androidx.navigation.NavController
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import timber.log.Timber

class MainViewQrCodeHandler(
    private val viewModel: MainViewViewModel,
    private val navController: NavController,
    private val analyticsHelper: AnalyticsHelper,
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(url: String) {
        handle(url)
    }

    private fun handle(url: String) {
        // Repeats of the same string stop here. qrCodeScanned runs before loadQrCode, and either
        // callback may run inside loadQrCode.
        if (viewModel.previousQrCode != url) {
            Timber.d("QR Code: $url")
            viewModel.qrCodeScanned(url)
            loadQrCode(
                navController,
                url,
                MainViewQrCodeScannedAction(analyticsHelper, viewModel),
                MainViewInvalidQrToast(context),
            )
        }
    }
}
