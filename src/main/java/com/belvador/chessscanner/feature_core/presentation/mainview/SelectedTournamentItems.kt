/*
 * Adds grid items for the tournament view: an info card when a tournament is selected, then a
 * spacer item, so the scope gets one or two items.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.belvador.chessscanner.core.navigateToAnotherTree

/** @Description ROUTINE - Tournament Item */
internal class SelectedTournamentItems(
    private val viewModel: MainViewViewModel,
    private val navController: NavController
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Reads the value once when items are built, and a null selection skips the card.
        viewModel.selectedTournament.value?.let { tournament ->
            scope.item(
                content = {
                    CardTournamentInfo(this, tournament) {
                        // An id of 5 gives tournament_selected/5, with restoreState false.
                        navController.navigateToAnotherTree(
                            "tournament_selected/${tournament.id}",
                            restoreState = false,
                        )
                    }
                }
            )
        }
        // Added every time, after the card.
        scope.item(
            content = {
                Spacer(modifier = Modifier.fillMaxSize())
            }
        )
    }
}
