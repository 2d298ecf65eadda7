/*
 * Saves whatever notation type the import-notation dropdown picks through the view model's store.
 */
package com.belvador.chessscanner.feature_settings.presentation

import com.belvador.chessscanner.domain.model.NotationType

internal class ImportNotationHandler(
    private val viewModel: SettingsViewModel,
) : (NotationType) -> Unit {
    override fun invoke(notation: NotationType) {
        viewModel.storeData.saveImportNotation(notation)
    }
}
