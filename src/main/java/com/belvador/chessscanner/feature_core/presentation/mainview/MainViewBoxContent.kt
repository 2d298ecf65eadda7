/*
 * Fills the main screen's full-size box with a lazy grid whose content is built by
 * MainViewGridContent. With no games the grid has one fixed column headed by an extra item.
 * Otherwise the column count adapts to the width, and a chip at the bottom reports how many games
 * the filter leaves visible. Most of the constructor values are passed straight through to
 * MainViewGridContent on each composition.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Chip
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.sharingresources.SharedRes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope

internal class MainViewBoxContent(
	private val showcaseScope: ShowcaseScope,
	private val viewModel: MainViewViewModel,
	private val navController: NavController,
	private val globalViewModel: GlobalViewModel,
	private val sharedTransitionScope: SharedTransitionScope,
	private val animatedVisibilityScope: AnimatedVisibilityScope,
	private val subscribed: Boolean,
	private val dirty: Int,
) {
	@Composable
	operator fun invoke() {
		@Suppress("detekt.CyclomaticComplexMethod")

		Box(modifier = Modifier.fillMaxSize()) {

			// An empty games list gets a single fixed column with the "no games yet" card above
			// the notices.
			if (viewModel.games.isEmpty()) {
				// One fixed column stretches each item across the full width. The padding is
				// vertical only, so the items meet the box edges horizontally.
				LazyVerticalGrid(
					columns = GridCells.Fixed(1),
					contentPadding = PaddingValues(
						horizontal = 0.dp,
						vertical = MaterialTheme.spacing.smaller,
					),
				) {
					item(content = lambda2)
					// The same grid content follows the extra item, and invoke(this) hands it this
					// grid's scope so that its items join the same grid.
					MainViewGridContent(
						globalViewModel, viewModel, navController,
						sharedTransitionScope, animatedVisibilityScope, subscribed,
					).invoke(this)
				}
			} else {
				// Adaptive fits as many columns of at least 350dp as the width allows. An
				// 800dp-wide box gives two 400dp columns, and a 300dp box still gets one column.
				LazyVerticalGrid(
					columns = GridCells.Adaptive(350.dp),
					contentPadding = PaddingValues(
						horizontal = 0.dp,
						vertical = MaterialTheme.spacing.smaller,
					),
				) {
					MainViewGridContent(
						globalViewModel, viewModel, navController,
						sharedTransitionScope, animatedVisibilityScope, subscribed,
					).invoke(this)
				}
				// The chip is drawn after the grid inside the Box, so it overlays the grid's
				// bottom edge. It appears only when filtering hides something, for example 12 of
				// 40 games shown. With the filter off, or on but removing nothing, there is no
				// chip.
				if (viewModel.filterEnabled && viewModel.filteredGames().size != viewModel.games.size) {
					// Filter is enabled and active
					RvS_Chip(
						label = { 
							Text(
								stringResource(
									SharedRes.strings.filter_active_games,
									viewModel.filteredGames().size,
									viewModel.games.size
								)
							) 
						},
						modifier = Modifier
							.align(Alignment.BottomCenter)
							.padding(bottom = MaterialTheme.spacing.small),
						contentModifier = Modifier.padding(
							horizontal = MaterialTheme.spacing.small,
						),
						height = 32.dp,
					)
				}
			}
		}
	}
}
