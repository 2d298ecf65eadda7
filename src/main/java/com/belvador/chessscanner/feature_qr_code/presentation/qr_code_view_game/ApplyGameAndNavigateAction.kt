/*
 * Callable action that first has the QR code view model apply the game, passing it the game view
 * model and the global view model. It then navigates to the QR code metadata route without
 * animation.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel

class ApplyGameAndNavigateAction(
    private val qrCodeViewModel: QrCodeViewModel,
    private val viewModel: QrCodeGameViewModel,
    private val globalViewModel: GlobalViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        qrCodeViewModel.applyGame(viewModel, globalViewModel)
        navController.navigateWithoutAnimation(Page.QrCodeMetaData.route)
    }
}
