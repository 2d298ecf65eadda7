/*
 * Builds the tournament lazy column: a leading item, then the tournament rows or a placeholder
 * item, then a trailing item. All keys are null, so rows are identified by position only.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

internal class MainViewTournamentListBuilder(
	private val viewModel: MainViewViewModel,
	private val coroutineScope: CoroutineScope,
	private val pagerState: PagerState,
) : (LazyListScope) -> Unit {
	override fun invoke(`$this$LazyColumn`: LazyListScope) {
		`$this$LazyColumn`.item(
			key = null,
			content = lambda4,
		)
		// The check uses the unfiltered list. If tournaments exist but the filter removes all of
		// them, no rows and no placeholder appear between the leading and trailing items.
		if (viewModel.tournaments.isEmpty()) {
			`$this$LazyColumn`.item(
				key = null,
				content = lambda6,
			)
		} else {
			// The filtered list is captured once, so the count, contentType and itemContent all
			// index the same snapshot.
			val items = viewModel.filteredTournaments()
			`$this$LazyColumn`.items(
				count = items.size,
				key = null,
				contentType = { index ->
					TournamentItemType(items).invoke(index)
				},
				itemContent = { index ->
					TournamentItemContent(items, viewModel, coroutineScope, pagerState).invoke(this, index)
				},
			)
		}
		`$this$LazyColumn`.item(
			key = null,
			content = lambda7,
		)
	}
}
