/*
 * Adapts MainViewViewModel.cancelImport into a plain () -> Unit callback that can be handed
 * around.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

class MainViewCancelImportAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {
    override fun invoke() {
        cancel()
    }

    private fun cancel() {
        viewModel.cancelImport()
    }
}
