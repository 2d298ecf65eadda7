/*
 * Shows the save-sheet-with-game setting as a labeled row whose content is a
 * SaveSheetsSwitchContent switch, built again with the shared view model each time the content
 * composes.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class SaveSheetLabeledContent(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LabeledContent(
            label = stringResource(SharedRes.strings.setting_save_sheet_with_game),
            content = {
                SaveSheetsSwitchContent(
                    viewModel
                ).invoke()
            }
        )
    }
}
