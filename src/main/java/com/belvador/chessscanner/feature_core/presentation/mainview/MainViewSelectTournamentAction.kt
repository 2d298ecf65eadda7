/*
 * A click handler for a tournament card. It first records the selection in the view model, then
 * launches a coroutine that animates the pager back to its first page. The selection is set before
 * the scroll starts, so the first page can already reflect the chosen tournament.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.pager.PagerState

import com.belvador.chessscanner.domain.model.TournamentData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MainViewSelectTournamentAction(
	private val viewModel: MainViewViewModel,
	private val tournament: TournamentData,
	private val coroutineScope: CoroutineScope,
	private val pagerState: PagerState,
) : () -> Unit {
	override fun invoke() {
		viewModel.selectTournament(tournament)
		coroutineScope.launch(Dispatchers.IO) {
			pagerState.animateScrollToPage(0)
		}
	}
}
