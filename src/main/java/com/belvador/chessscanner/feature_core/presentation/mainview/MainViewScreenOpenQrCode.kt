/*
 * One-shot suspend task that opens the QR-code game viewer for a pending QR code. It navigates
 * first and then clears that code on the global view model, so the same code is not opened again.
 * The current back stack is kept.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.feature_qr_code.domain.model.QrCodeData

import kotlinx.coroutines.CoroutineScope

internal class MainViewScreenOpenQrCode(
    private val qrCodeToLoad: QrCodeData,
    private val navController: NavController,
    private val globalViewModel: GlobalViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var parameters = "?q=${qrCodeToLoad.code}"
        // Names are added only when both are present. For example, code X with white Ann and black
        // null gives just ?q=X.
        if (qrCodeToLoad.playerWhite != null && qrCodeToLoad.playerBlack != null) {
            parameters += "&w=${qrCodeToLoad.playerWhite}" +
                    "&b=${qrCodeToLoad.playerBlack}"
        }
        navController.navigateToAnotherTree(Page.QrCodeViewGame.route + parameters, restoreState = false, popBackstack = false)
        globalViewModel.qrCodeToLoad = null
    }
}
