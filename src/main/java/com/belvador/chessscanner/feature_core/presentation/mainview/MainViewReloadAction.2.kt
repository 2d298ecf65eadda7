package com.belvador.chessscanner.feature_core.presentation.mainview

/**
 * Passed to SettingsScreen as its reload callback; forwards to viewModel.reload().
 */
class MainViewReloadAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        viewModel.reload()
    }
}
