/*
 * Draws a switch whose position comes from the stored tournament-information value and whose
 * changes go to TournamentInformationHandler for saving.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal class TournamentInformationSwitch(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Switch(
            checked = viewModel.storeData.tournamentInformation.value,
            onCheckedChange = TournamentInformationHandler(viewModel),
        )
    }
}
