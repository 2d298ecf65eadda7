/*
 * Shows a form for editing the metadata of a game read from a QR code and creates the game when
 * the user saves. The form fields and the save logic live in QrCodeMetaDataViewModel, while the
 * tournament is kept in the shared QrCodeViewModel. applyMetaData copies the form values into
 * QrCodeViewModel before it navigates to tournament selection and before it creates the game. A
 * GameCreated event sets the shared reload flag and leaves for the "core" navigation tree.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.metadata

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.EditMetaData
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_PrimaryButton
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun ColumnScope.QrCodeMetaDataScreen(
    qrCodeViewModel: QrCodeViewModel,
    navController: NavController,
    globalViewModel: GlobalViewModel,
) {
    TrackScreenViewEvent(Page.QrCodeMetaData)
    // Initialize States
    val viewModel: QrCodeMetaDataViewModel = hiltViewModel()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val helper = LocalAnalyticsHelper.current

    // The constant key makes this run once when the screen enters composition, not on every
    // recomposition, so edits made later are not overwritten by a reload.
    LaunchedEffect(key1 = true) {
        viewModel.load(qrCodeViewModel)
    }

    // Handle UI events: return to the main tree once the game is created
    LaunchedEffect(key1 = true) {
        // collect suspends for as long as the screen is composed, which is why it has its own
        // effect and does not block the load effect above.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is QrCodeMetaDataViewModel.UiEvent.GameCreated ->
                    coroutineScope.launch(Dispatchers.Main) {
                        // The flag is set before navigating, so the games list in the core tree
                        // can see it and reload once it appears.
                        globalViewModel.shouldReloadGames.value = true
                        navController.navigateToAnotherTree("core")
                    }
            }
        }
    }

    // Add Page Header
    RvS_Header(
        title = stringResource(SharedRes.strings.page_qr_metadata),
        onBack = { navController.navigateUp() },
    ) {}

    // Add Page Content
    RvS_Content(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Every field except tournament comes from the form view model. Before it opens tournament
        // selection, the tournament click first copies the form values into qrCodeViewModel.
        EditMetaData(
            playerWhiteName = viewModel.playerWhiteName,
            playerWhiteElo = viewModel.playerWhiteElo,
            playerBlackName = viewModel.playerBlackName,
            playerBlackElo = viewModel.playerBlackElo,
            result = viewModel.result,
            date = viewModel.date,
            tournament = qrCodeViewModel.tournament.value,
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
                qrCodeViewModel.applyMetaData(viewModel)
                navController.navigateWithoutAnimation(Page.QrCodeTournamentSelection.route)
            },
            onIncreaseRound = { viewModel.increaseRound() },
            onDecreaseRound = { viewModel.decreaseRound() },
            onDescriptionChanged = viewModel::onDescriptionChanged
        )
        // The weighted spacer takes up the leftover column height and pushes the save button to
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // The button is disabled while a game is being created. It is also disabled when isValid
        // rejects the form for the currently selected tournament.
        RvS_PrimaryButton(
            text = stringResource(SharedRes.strings.save_data),
            testTag = "btnSaveData",
            enabled = !viewModel.isCreating && viewModel.isValid(
                context,
                qrCodeViewModel.tournament.value
            )
        ) {
            // Save Data
            if (!viewModel.isCreating) {
                // The isCreating check and setCreating together stop a second tap, made before the
                // disabled state recomposes, from creating a second game.
                viewModel.setCreating()
                helper.gameAdded(sheets = 0, generated = false, qrCode = true)
                // Copies the latest form values into the shared view model so that createGame
                // works from them.
                qrCodeViewModel.applyMetaData(viewModel)
                viewModel.createGame(
                    qrCodeViewModel,
                )
            }
        }
    }
}
