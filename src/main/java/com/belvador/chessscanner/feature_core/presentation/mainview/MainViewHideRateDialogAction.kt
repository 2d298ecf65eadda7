/*
 * Adapts GlobalViewModel.hideRateDialog, not the main view model, into a () -> Unit callback that
 * dismisses the rate dialog.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.core.GlobalViewModel

class MainViewHideRateDialogAction(
    private val globalViewModel: GlobalViewModel,
) : () -> Unit {
    override fun invoke() {
        hide()
    }

    private fun hide() {
        globalViewModel.hideRateDialog()
    }
}
