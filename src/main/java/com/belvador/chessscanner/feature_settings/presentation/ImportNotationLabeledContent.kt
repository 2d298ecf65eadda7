/*
 * Wraps the import-notation dropdown in a row labeled with the notation setting string; a new
 * ImportNotationContent is built each time the row's content composes.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class ImportNotationLabeledContent(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LabeledContent(
            label = stringResource(SharedRes.strings.setting_notation),
            content = { ImportNotationContent(viewModel).invoke() }
        )
    }
}
