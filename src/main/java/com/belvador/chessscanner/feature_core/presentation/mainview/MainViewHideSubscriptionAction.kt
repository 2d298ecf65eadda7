/*
 * Adapts MainViewViewModel.hideSubscriptionSheet into a () -> Unit callback that closes the
 * subscription sheet.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

class MainViewHideSubscriptionAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {
    override fun invoke() {
        hide()
    }

    private fun hide() {
        viewModel.hideSubscriptionSheet()
    }
}
