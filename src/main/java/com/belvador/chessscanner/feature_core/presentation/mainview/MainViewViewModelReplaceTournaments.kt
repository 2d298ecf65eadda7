/*
 * Refills MainViewViewModel's _tournaments in place instead of assigning a new list; an empty
 * argument leaves it empty.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.domain.model.TournamentData

internal fun MainViewViewModel.replaceTournaments(tournaments: List<TournamentData>) {
    // Replaces the contents outright. Old entries are not merged.
    _tournaments.clear()
    _tournaments.addAll(tournaments)
}
