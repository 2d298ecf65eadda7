/*
 * Draws one tournament as an RvS_Radio option within a column. It is marked selected when its id
 * equals selectedTournament and is labelled with the tournament name. A click goes through
 * TournamentSelectionClick, which passes this tournament's id to onSelectedTournamentChanged.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentSelectionRadioContent(
    private val selectedTournament: Long?,
    private val tournament: TournamentData,
    private val onSelectedTournamentChanged: (Long?) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The column scope parameter is not used. When selectedTournament is null, a tournament
        // with a non-null id is never marked selected.
        RvS_Radio(
            selected = selectedTournament == tournament.id,
            text = tournament.name,
            onClick = TournamentSelectionClick(onSelectedTournamentChanged, tournament)
        )
    }
}
