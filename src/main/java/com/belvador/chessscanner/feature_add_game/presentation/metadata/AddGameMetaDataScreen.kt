/*
 * Screen step of the add-game flow that edits game metadata through a screen-local
 * AddGameMetaDataViewModel, which is seeded once from the shared AddGameViewModel. The tournament
 * is the one value read straight from the shared model. The other fields come from the local
 * model. Both exits, tournament selection and save, first copy the local edits into the shared
 * model with applyMetaData and then navigate without animation.
 */
package com.belvador.chessscanner.feature_add_game.presentation.metadata

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.EditMetaData
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_PrimaryButton
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun ColumnScope.AddGameMetaDataScreen(
    addGameViewModel: AddGameViewModel,
    navController: NavController,
    ) {

    TrackScreenViewEvent(Page.AddGameMetaData)

    // This is the screen's own view model, obtained through Hilt and separate from the shared
    // addGameViewModel passed in. Field edits land here until applyMetaData copies them over.
    val viewModel = hiltViewModel<AddGameMetaDataViewModel>()
    val context = LocalContext.current
    // The constant key makes load run once when the screen enters composition, not on each
    // recomposition. This keeps later edits from being overwritten by reloading.
    LaunchedEffect(true) {
        viewModel.load(addGameViewModel)
    }
    RvS_Content(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(text = stringResource(SharedRes.strings.page_add_game_metadata),
            style = MaterialTheme.typography.titleLarge)

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))

        EditMetaData(
            playerWhiteName = viewModel.playerWhiteName,
            playerWhiteElo = viewModel.playerWhiteElo,
            playerBlackName = viewModel.playerBlackName,
            playerBlackElo = viewModel.playerBlackElo,
            result = viewModel.result,
            date = viewModel.date,
            tournament = addGameViewModel.tournament.value,
            round = viewModel.round,
            description = viewModel.description,
            touched = viewModel.touched,
            nameSuggestions = viewModel.nameSuggestions,
            onPlayerWhiteNameChanged = viewModel::onPlayerWhiteNameChanged,
            onPlayerWhiteEloChanged = viewModel::onPlayerWhiteEloChanged,
            onPlayerBlackNameChanged = viewModel::onPlayerBlackNameChanged,
            onPlayerBlackEloChanged = viewModel::onPlayerBlackEloChanged,
            onChangeResult = viewModel::onChangeResult,
            onChangeDate = viewModel::onDateChanged,
            onTournamentClick = {
                addGameViewModel.applyMetaData(viewModel)
                navController.navigateWithoutAnimation(Page.AddGameTournamentSelection.route)
            },
            onIncreaseRound = viewModel::increaseRound,
            onDecreaseRound = viewModel::decreaseRound,
            onDescriptionChanged = viewModel::onDescriptionChanged,
            )

        // Weight 1 takes up the column's leftover height, which pushes the save button to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))

        RvS_PrimaryButton(
            stringResource(SharedRes.strings.save_data),
            "btnSaveData",
            viewModel.isValid(context, addGameViewModel.tournament.value),
            onClick = {
                addGameViewModel.applyMetaData(viewModel)
                navController.navigateWithoutAnimation(Page.AddGameReview.route)
            },
        )
    }

}
