/*
 * Handles settings UI events from the view model. Only AllGamesDeleted leads to any action: it
 * first runs the deletion callback and then shows a short toast whose text is resolved through
 * Strings with the given context. Every other event is ignored.
 */
package com.belvador.chessscanner.feature_settings.presentation

import android.content.Context
import android.widget.Toast
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.util.Strings

internal class SettingsUiEventCollector(
    private val onAllGamesAndTournamentsDeleted: () -> Unit,
    private val context: Context
) : suspend (SettingsViewModel.UiEvent) -> Unit {
    override suspend fun invoke(event: SettingsViewModel.UiEvent) {
        if (event is SettingsViewModel.UiEvent.AllGamesDeleted) {
            onAllGamesAndTournamentsDeleted()
            Toast.makeText(context, Strings(context).get(SharedRes.strings.all_games_and_tournaments_deleted), Toast.LENGTH_SHORT).show()
        }
    }
}
