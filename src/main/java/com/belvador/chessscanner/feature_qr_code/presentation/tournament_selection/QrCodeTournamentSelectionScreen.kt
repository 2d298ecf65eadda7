/*
 * A composable screen, placed inside a column, that lets the user pick an existing tournament or
 * enter a name and description for a new one, then saves that choice to the shared QR-code view
 * model. A screen-level view model is loaded once from the QR-code view model and supplies the
 * selection widget's state. It also receives every change callback from that widget. The save
 * button marks the press and then, in a coroutine, hands the whole screen view model to the
 * QR-code view model before navigating back.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection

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
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.TournamentSelection
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.launch

@Composable // LABEL: Bildschirm zur Auswahl oder Erstellung eines Turniers für den QR-Code
fun ColumnScope.QrCodeTournamentSelectionScreen(
        qrCodeViewModel: QrCodeViewModel,
        navController: NavController
) {
        TrackScreenViewEvent(Page.QrCodeTournamentSelection)
        // Hilt ties this view model to the current navigation back stack entry, so its state
        // survives recompositions of this screen.
        val tournamentViewModel = hiltViewModel<QrCodeTournamentSelectionViewModel>()

        // The key never changes, so loading runs once when the screen enters composition, not on
        // each recomposition.
        LaunchedEffect(true) { tournamentViewModel.load(qrCodeViewModel) }

        RvS_Header(
                title = stringResource(SharedRes.strings.page_qr_tournament_selection),
                onBack = { navController.navigateUp() }
        ) {}

        RvS_Content {
                // LABEL: UI-Komponente zur Turnierauswahl/erstellung
                TournamentSelection(
                        isLoading = tournamentViewModel.tournamentsLoading.value,
                        tournaments = tournamentViewModel.tournaments,
                        selectedTournament = tournamentViewModel.selectedTournament.value,
                        newTournamentName = tournamentViewModel.newTournamentName.value,
                        newTournamentDescription = tournamentViewModel.newTournamentDescription,
                        onNewTournamentNameChange = tournamentViewModel::onTournamentNameChanged,
                        onNewTournamentDescriptionChange = tournamentViewModel::onTournamentDescriptionChanged,
                        onSelectedTournamentChanged = tournamentViewModel::onSelectedTournamentChanged
                )

                // This scope is cancelled when the screen leaves composition, which also cancels a
                // save that is still running.
                val coroutineScope = rememberCoroutineScope()
                val buttonText = stringResource(SharedRes.strings.save_selection)
                // The button is enabled only while no press has been recorded and the view model's
                // own check allows it.
                val buttonActive = !tournamentViewModel.buttonPressed && tournamentViewModel.buttonEnabled()
                // LABEL: Button um die Turnierauswahl zu speichern und zurückzukehren
                RvS_Button(
                        text = buttonText,
                        enabled = buttonActive,
                        onClick = {
                                tournamentViewModel.setButtonPressed()
                                coroutineScope.launch {
                                        qrCodeViewModel.applyTournament(tournamentViewModel)
                                        // Navigation runs only after applyTournament returns, so
                                        // it is skipped if that call throws.
                                        navController.navigateUp()
                                }
                        },
                        testTag = "btnSaveTournament"
                )
        }
}
