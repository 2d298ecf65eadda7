/*
 * Builds a dropdown with one option for each notation type, labeled with that type's localized
 * string, and sends the picked option to ImportNotationHandler, which saves it.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.domain.model.NotationType

internal class ImportNotationContent(
    private val viewModel: SettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The `!!` requires every entry in ALL_NOTATIONS to carry a string resource; if one has
        // none, composition throws a NullPointerException.
        val options: List<DropdownOption<NotationType>> = NotationType.ALL_NOTATIONS.map { notationType ->
            DropdownOption(label = stringResource(notationType.stringResource!!), value = notationType)
        }
        Dropdown(
            selectedValue = viewModel.storeData.importNotation,
            options = options,
            onSelectionChanged = ImportNotationHandler(
                viewModel
            )
        )
    }
}
