/*
 * Emits three labeled switch rows in a fixed order (tournament, round, date), each pairing a
 * localized label with a switch that reads and saves its own flag through the shared view model.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class InformationLabeledContents(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Nothing wraps these rows, so the caller's layout decides how they are arranged.
        LabeledContent(
            label = stringResource(SharedRes.strings.setting_tournament_information),
            content = { TournamentInformationSwitch(viewModel).invoke() }
        )

        LabeledContent(
            label = stringResource(SharedRes.strings.setting_round_information),
            content = { RoundInformationSwitch(viewModel).invoke() }
        )

        LabeledContent(
            label = stringResource(SharedRes.strings.setting_date_information),
            content = { DateInformationSwitch(viewModel).invoke() }
        )
    }
}
