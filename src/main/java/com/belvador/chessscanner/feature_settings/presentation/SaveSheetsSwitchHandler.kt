/*
 * Saves each toggled save-sheets value, unchanged, through the view model's store.
 */
package com.belvador.chessscanner.feature_settings.presentation

internal class SaveSheetsSwitchHandler(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.storeData.saveSheets(checked)
    }
}
