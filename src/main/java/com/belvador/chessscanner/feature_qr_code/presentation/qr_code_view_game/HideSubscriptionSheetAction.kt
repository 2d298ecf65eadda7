/*
 * No-argument callable that asks the view model to hide the subscription sheet.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

class HideSubscriptionSheetAction(
    private val viewModel: QrCodeGameViewModel
) : () -> Unit {
    override fun invoke() = viewModel.hideSubscriptionSheet()
}
