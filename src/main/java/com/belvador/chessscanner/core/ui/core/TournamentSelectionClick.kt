/*
 * Turns a tournament row's click into a call that passes that tournament's id to the
 * selection-change callback.
 */
package com.belvador.chessscanner.core.ui.core

import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentSelectionClick(
    private val onSelectedTournamentChanged: (Long?) -> Unit,
    private val tournament: TournamentData
) : Function0<Unit> {
    override operator fun invoke() {
        onSelectedTournamentChanged(tournament.id)
    }
}
