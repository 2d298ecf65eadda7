/*
 * Passes each toggled date-information value straight to the view model's store for saving.
 */
package com.belvador.chessscanner.feature_settings.presentation

internal class DateInformationHandler(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.storeData.saveDateInformation(checked)
    }
}
