/*
 * Draws a switch whose position comes from the stored date-information value and whose changes go
 * to DateInformationHandler for saving.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal class DateInformationSwitch(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Switch(
            checked = viewModel.storeData.dateInformation.value,
            onCheckedChange = DateInformationHandler(viewModel),
        )
    }
}
