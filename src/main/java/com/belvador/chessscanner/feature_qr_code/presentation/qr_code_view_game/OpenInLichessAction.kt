/*
 * Calls the view model's openInLichess only when the global view model reports a subscription;
 * otherwise it shows the subscription sheet instead.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import com.belvador.chessscanner.core.GlobalViewModel

class OpenInLichessAction(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: QrCodeGameViewModel
) : () -> Unit {
    override fun invoke() {
        if (globalViewModel.isSubscribed()) viewModel.openInLichess()
        else viewModel.onShowSubscriptionSheet()
    }
}
