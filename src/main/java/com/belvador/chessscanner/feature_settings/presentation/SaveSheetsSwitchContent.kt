/*
 * Draws a switch from the stored save-sheets flag; the positional arguments fill Switch's checked
 * and onCheckedChange, and the second one saves through SaveSheetsSwitchHandler.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal class SaveSheetsSwitchContent(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Switch(
            viewModel.storeData.saveSheets.value,
            SaveSheetsSwitchHandler(viewModel),
        )
    }
}
