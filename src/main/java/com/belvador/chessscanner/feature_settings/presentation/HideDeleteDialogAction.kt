/*
 * A no-argument callback that sets the view model's showDeleteDialog state to false.
 */
package com.belvador.chessscanner.feature_settings.presentation

class HideDeleteDialogAction(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hideDeleteDialog()
    }
}
