/*
 * Wraps deleting all games and tournaments as a no-argument click callback.
 */
package com.belvador.chessscanner.feature_settings.presentation

class DeleteAllGamesAction(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.deleteAllGamesAndTournaments()
    }
}
