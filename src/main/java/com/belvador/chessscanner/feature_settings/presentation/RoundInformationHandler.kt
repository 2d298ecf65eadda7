/*
 * Passes each toggled round-information value straight to the view model's store for saving.
 */
package com.belvador.chessscanner.feature_settings.presentation

internal class RoundInformationHandler(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.storeData.saveRoundInformation(checked)
    }
}
