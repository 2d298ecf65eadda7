package com.belvador.chessscanner.feature_settings.presentation

/**
 * A no-argument callback that sets the view model's showDeleteDialog state to true.
 */
class ShowDeleteDialogAction(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showDeleteDialog()
    }
}
