/*
 * Lets the user pick an existing tournament or describe a new one for the selected game, then save
 * that choice. A screen-level EditTournamentViewModel is filled once from the shared
 * GameSelectedViewModel. TournamentSelection reads its state and sends edits back to it. On save,
 * the shared model takes the result from this view model before the screen navigates back.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.TournamentSelection
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.launch

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun ColumnScope.EditTournamentScreen(
    gameSelectedViewModel: GameSelectedViewModel,
    navController: NavController
) {
    TrackScreenViewEvent(Page.EditTournament)
    val analyticsHelper = LocalAnalyticsHelper.current
    // This view model comes from Hilt and is separate from the shared gameSelectedViewModel passed
    // in, so its edits stay local until save.
    val viewModel = hiltViewModel<EditTournamentViewModel>()

    // The key is constant, so load runs once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(true) {
        viewModel.load(gameSelectedViewModel)
    }

    RvS_Content {
        // Reading each state's value here makes the selection redraw whenever the view model
        // changes it.
        TournamentSelection(
            isLoading = viewModel.tournamentsLoading.value,
            tournaments = viewModel.tournaments,
            selectedTournament = viewModel.selectedTournament.value,
            newTournamentName = viewModel.newTournamentName.value,
            newTournamentDescription = viewModel.newTournamentDescription.value,
            onNewTournamentNameChange = viewModel::onTournamentNameChanged,
            onNewTournamentDescriptionChange = viewModel::onTournamentDescriptionChanged,
            onSelectedTournamentChanged = viewModel::onSelectedTournamentChanged
        )

        val coroutineScope = rememberCoroutineScope()
        // Whether the button is enabled is worked out again on every recomposition by calling
        // buttonEnabled().
        RvS_Button(
            stringResource(SharedRes.strings.save_selection),
            enabled = viewModel.buttonEnabled(),
            testTag = "btnSaveTournament",
            onClick = {
                analyticsHelper.buttonClick(Page.EditTournament, "save_tournament")
                coroutineScope.launch {
                    // Navigation waits until the selection is applied, so the previous screen sees
                    // the saved tournament and round.
                    gameSelectedViewModel.applyTournamentAndRound(viewModel)
                    navController.navigateUp()
                }
            })
    }
}
