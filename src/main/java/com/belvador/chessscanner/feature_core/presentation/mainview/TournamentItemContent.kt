/*
 * Renders one tournament row. It looks up the element at the given index, treats it as
 * TournamentData and draws it with CardTournament. The card gets a select action bound to that
 * tournament, so tapping it selects the tournament and scrolls the pager to page 0.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.domain.model.TournamentData

import kotlinx.coroutines.CoroutineScope

internal class TournamentItemContent(
	private val items: List<Any?>,
	private val viewModel: MainViewViewModel,
	private val coroutineScope: CoroutineScope,
	private val pagerState: PagerState,
) {
	@Composable
	operator fun invoke(
		`$this$items`: LazyItemScope,
		index: Int,
	) {

		// The cast throws ClassCastException if the element is not TournamentData, and get throws
		// for an out-of-range index.
		val it = items.get(index) as TournamentData

		run {
			`$this$items`.CardTournament(
				it,
				index,
				MainViewSelectTournamentAction(
					viewModel = viewModel,
					tournament = it,
					coroutineScope = coroutineScope,
					pagerState = pagerState,
				),
			)
		}
	}
}
