/*
 * Zero-argument callback that forwards directly to the view model's reload.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ReloadAction(private val viewModel: MainViewViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reload()
    }
}
