/*
 * Renders the add-tournament form: a header whose back action navigates up, a name field and
 * description area bound to AddTournamentViewModel state, and a submit button that becomes a
 * spinner while loading. The view model is fetched through Hilt inside the content block, and a
 * launched effect listens for its one-off events. On TournamentAdded it sets the shared reload
 * flag on GlobalViewModel before navigating back. The name error and the button's enabled state
 * are recomputed from view-model state on every recomposition.
 */
package com.belvador.chessscanner.feature_add_tournament.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_TextArea
import com.belvador.chessscanner.core.ui.core.RvS_TextField
import com.belvador.chessscanner.core.Validation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.flow.collectLatest

@Composable
fun ColumnScope.AddTournamentScreen(navController: NavController, globalViewModel: GlobalViewModel) {

    TrackScreenViewEvent(Page.AddTournament)

    RvS_Header(
        title = stringResource(SharedRes.strings.add_tournament),
        onBack = navController::navigateUp
    )

    RvS_Content {
        // hiltViewModel ties this instance to the current navigation back stack entry, so the form
        // state survives recomposition and is dropped when the screen is popped.
        val viewModel = hiltViewModel<AddTournamentViewModel>()
        val context = LocalContext.current

        // The constant key launches the collector once per entry into composition rather than on
        // each recomposition; collectLatest cancels handling of an earlier event if a newer one
        // arrives.
        LaunchedEffect(key1 = true) {
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is AddTournamentViewModel.UiEvent.TournamentAdded -> {
                        // trigger reload in tournaments screen
                        globalViewModel.shouldReloadTournaments.value = true
                        // The flag is set first so it is already true by the time the previous
                        // screen is shown.
                        navController.navigateUp()
                    }
                }
            }
        }

        Column (
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The name error is passed both the text and the touched flag.
            RvS_TextField(
                value = viewModel.tfName,
                onValueChange = viewModel::updateTournamentName,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(SharedRes.strings.name_of_the_tournament),
                error = Validation.validateTournamentName(context, viewModel.tfName, viewModel.tfNameTouched),
                testTag = "tfTournamentName"
            )

            val descriptionHint = stringResource(SharedRes.strings.description)
            // A null description is shown as an empty string.
            RvS_TextArea(
                value = viewModel.taDescription ?: "",
                onValueChange = viewModel::updateTournamentDescription,
                label = descriptionHint,
                testTag = "taTournamentDescription"
            )
        }

        // The weighted spacer takes the leftover height, pushing the button or spinner to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Showing the spinner instead of the button keeps the add action from being triggered
        // again while a request runs.
        if (viewModel.loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        } else {
            // Tapping the button while it is disabled calls onTouch instead of addTournament.
            RvS_Button(
                text = stringResource(SharedRes.strings.add_tournament),
                enabled = viewModel.valid(),
                onClick = viewModel::addTournament,
                onDisabledClick = viewModel::onTouch,
                testTag = "btnAddTournament"
            )
        }

    }

}
