/*
 * Composable step of the add-game flow where the user picks an existing tournament or enters a new
 * one. A Hilt-provided TournamentSelectionViewModel is loaded from the shared AddGameViewModel and
 * its state drives the TournamentSelection UI. The save button passes that view model back to
 * AddGameViewModel.applyTournament and then leaves the screen.
 */
package com.belvador.chessscanner.feature_add_game.presentation.tournament_selection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_PrimaryButton
import com.belvador.chessscanner.core.ui.core.TournamentSelection
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.launch

@Composable
fun ColumnScope.TournamentSelectionScreen(
    addGameViewModel: AddGameViewModel,
    navController: NavController
) {
        val screen = Page.AddGameTournamentSelection
        TrackScreenViewEvent(
            screen = screen
        )
        val viewModel = hiltViewModel<TournamentSelectionViewModel>()

        // The key is the constant true, so load runs on first composition only and not again on
        // recomposition.
        LaunchedEffect(true) {
            viewModel.load(addGameViewModel)
        }

        RvS_Content {
            TournamentSelection(
                isLoading = viewModel.tournamentsLoading.value,
                tournaments = viewModel.tournaments,
                selectedTournament = viewModel.selectedTournament.value,
                newTournamentName = viewModel.newTournamentName.value,
                newTournamentDescription = viewModel.newTournamentDescription,
                onNewTournamentNameChange = viewModel::onTournamentNameChanged,
                onNewTournamentDescriptionChange = viewModel::onTournamentDescriptionChanged,
                onSelectedTournamentChanged = viewModel::onSelectedTournamentChanged
            )
            // This scope is tied to the composition, so the save coroutine is cancelled if the
            // screen leaves composition.
            val scope = rememberCoroutineScope()
            RvS_PrimaryButton(
                text = stringResource(SharedRes.strings.save_selection),
                testTag = "btnSaveTournament",
                enabled = !viewModel.buttonPressed && viewModel.buttonEnabled()
            ) {
                // Called before the coroutine starts, so the button's enabled check, which reads
                // buttonPressed, can disable it while applyTournament is still running.
                viewModel.setButtonPressed()
                scope.launch {
                    addGameViewModel.applyTournament(viewModel)
                    // Runs in the same coroutine, so navigation happens only after applyTournament
                    // returns.
                    navController.navigateUp()
                }
            }
        }
}
