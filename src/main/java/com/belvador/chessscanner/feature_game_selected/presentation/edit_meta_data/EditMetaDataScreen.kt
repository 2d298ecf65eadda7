/*
 * Shows a form for editing a selected game's metadata and writes the edits back into the shared
 * GameSelectedViewModel. A separate EditMetaDataViewModel holds the editable copy: it is filled
 * from GameSelectedViewModel once, receives each field change, and is copied back through
 * applyMetaData before leaving for the tournament page or saving. The tournament value is read
 * straight from GameSelectedViewModel, so it is the only field that this form's view model does
 * not hold.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.EditMetaData
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import com.belvador.chessscanner.sharingresources.SharedRes

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun ColumnScope.EditMetaDataScreen(
    gameSelectedViewModel: GameSelectedViewModel,
    globalViewModel: GlobalViewModel,
    navController: NavController
) {
    TrackScreenViewEvent(Page.EditMetaData)

    val analyticsHelper = LocalAnalyticsHelper.current

    // hiltViewModel returns a view model scoped to the current navigation entry, so the form state
    // survives recompositions on this page.
    val emdVM = hiltViewModel<EditMetaDataViewModel>()
    // A constant key makes the effect run once when the screen enters composition, so
    // recompositions do not reload the view model and overwrite edits in progress.
    LaunchedEffect(true){
        emdVM.load(gameSelectedViewModel)
    }
    RvS_Content {
        //data
        val playerWhiteName = emdVM.playerWhiteName
        val playerWhiteElo = emdVM.playerWhiteElo
        val playerBlackName = emdVM.playerBlackName
        val playerBlackElo = emdVM.playerBlackElo
        val result = emdVM.result
        val date = emdVM.date
        // Tournament is changed on its own page, which works on GameSelectedViewModel, so it is
        // read from there rather than from emdVM.
        val tournament = gameSelectedViewModel.tournament
        val round = emdVM.round
        val description = emdVM.description
        val nameSuggestions = emdVM.nameSuggestions

        //ui
        EditMetaData(
            playerWhiteName = playerWhiteName,
            playerWhiteElo = playerWhiteElo,
            playerBlackName = playerBlackName,
            playerBlackElo = playerBlackElo,
            result = result,
            date = date,
            tournament = tournament,
            round = round,
            description = description,
            nameSuggestions = nameSuggestions,
            onPlayerWhiteNameChanged = { emdVM.onPlayerWhiteNameChanged(it) },
            onPlayerWhiteEloChanged = { emdVM.onPlayerWhiteEloChanged(it) },
            onPlayerBlackNameChanged = { emdVM.onPlayerBlackNameChanged(it) },
            onPlayerBlackEloChanged = { emdVM.onPlayerBlackEloChanged(it) },
            onChangeResult = { emdVM.onChangeResult(it) },
            onChangeDate = { emdVM.onDateChanged(it) },
            onTournamentClick = {
                gameSelectedViewModel.applyMetaData(emdVM)
                navController.navigateWithoutAnimation(Page.EditTournament.route)
            },
            onIncreaseRound = { emdVM.increaseRound() },
            onDecreaseRound = { emdVM.decreaseRound() },
            onDescriptionChanged = { emdVM.onDescriptionChanged(it) },
        )

        //save
        Spacer(Modifier.weight(1f))
        // Saving stays disabled until a result is chosen. On click, the edits are applied before
        // save() so the saved game includes them. shouldReloadGames is then set so code watching
        // the global flag can refresh, and only after that does the screen navigate up.
        RvS_Button(
            text = stringResource(SharedRes.strings.save_data),
            enabled = emdVM.result != null,
            testTag = "btnSaveData",
            onClick = {
                analyticsHelper.buttonClick(Page.EditMetaData, "save_data")
                gameSelectedViewModel.applyMetaData(emdVM)
                gameSelectedViewModel.save()
                globalViewModel.shouldReloadGames.value = true
                navController.navigateUp()
            }
        )
    }
}
