/*
 * Builds the main view's lazy grid as a function object invoked with a LazyGridScope, adding items
 * in a fixed order: active maintenance notices, an optional tournament header, one card per
 * filtered game, then a trailing spacer. View model state is read when the grid content is built,
 * so each list here is a snapshot of that moment. Each game card gets its own callback objects
 * bound to that game and to the view models it needs.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.feature_core.presentation.mainview.components.CardGameV2

/**
 * Holds everything the grid items need; subscribed is passed unchanged to every game card.
 */
internal class MainViewGridContent(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: MainViewViewModel,
    private val navController: NavController,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val subscribed: Boolean
): (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Only notices whose isActive(15L) returns true get a grid item; the filtered list is
        // computed once per build and shared by the item lambdas below.
        val activeMaintenanceWork = globalViewModel.maintenanceWorkList.filter {
            it.isActive(15L)
        }
        // Each item wraps the whole active list and renders the entry at its own index.
        scope.items(activeMaintenanceWork.size) { index ->
            MaintenanceWorkItem(activeMaintenanceWork).run { Content(index) }
        }

        // If no tournament is selected, no header item is added and game cards follow the notices
        // directly.
        val selectedTournament = viewModel.selectedTournament.value
        if (selectedTournament != null) {
            scope.item {
                TournamentInfoItem(selectedTournament, navController).run { Content() }
            }
        }

        val filters = viewModel.filteredGames()
        // Keys from GameKeyFunction must be unique across the filtered list, because lazy grids
        // reject duplicate keys.
        scope.itemsIndexed(filters, key = GameKeyFunction) { index, item ->
            // Lazy load the bitmap here
            if (item.image == null) {
                // This runs during composition, so the load is requested again on any
                // recomposition that happens before the image is set.
                viewModel.loadBitmap(item)
            }

            // The default bitmap fills the card until the game's own image is loaded.
            val currentBitmap = item.image ?: viewModel.getDefaultBitmap()

            // The index is the card's position within the filtered games, not within the grid,
            // which may also hold notice and header items.
            CardGameV2(
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
                bitmap = currentBitmap,
                game = item.gameData,
                index = index,
                subscribed = subscribed,
                onClick = NavigateToGameFromCard(navController, item),
                onToggleFavorite = ToggleFavoriteFromCard(viewModel, item),
                onOpenInLichess = OpenInLichess(globalViewModel, viewModel, item),
                onExportPgn = ExportPgn(globalViewModel, viewModel, item)
            )
        }
        // Always added, even when no games match, so the last real item can scroll clear of the
        // floating action button.
        scope.item {
            // Empty item to prevent overlapping by FAB
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FABConstants.FAB_HEIGHT.value)
            )
        }
    }
}
