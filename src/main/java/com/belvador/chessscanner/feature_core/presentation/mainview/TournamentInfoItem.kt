/*
 * Renders a tournament info card in a lazy grid item, with a click that navigates to that
 * tournament's route, mirroring the card built by SelectedTournamentItems.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentInfoItem(
    private val tournament: TournamentData,
    private val navController: NavController,
) {

    @Composable
    fun LazyGridItemScope.Content() {
        CardTournamentInfo(this, tournament) {
            // The route is tournament_selected/ plus the id, with restoreState false.
            navController.navigateToAnotherTree(
                "tournament_selected/${tournament.id}",
                restoreState = false,
            )
        }
    }
}
