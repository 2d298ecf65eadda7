/*
 * Shows one tournament for editing, and lets the user save or delete it. The screen reads loading
 * state and the current tournament from a Hilt-provided view model. Its fields send changes to the
 * view model's update methods, and the save and delete actions are passed back to it. A
 * LaunchedEffect collects the view model's one-off events; on save or delete it sets reload flags
 * on the shared GlobalViewModel and navigates up. Deleting goes through a confirmation dialog,
 * whose visibility is held in local remembered state.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected

import android.widget.Toast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Validation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_SmallButton
import com.belvador.chessscanner.core.ui.core.RvS_TextArea
import com.belvador.chessscanner.core.ui.core.RvS_TextField
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.flow.collectLatest

@Composable
fun ColumnScope.TournamentSelectedScreen(
    navController: NavController,
    globalViewModel: GlobalViewModel
) {
    TrackScreenViewEvent(Page.TournamentSelected)

    val viewModel: TournamentSelectedViewModel = hiltViewModel()
    val context = LocalContext.current

    // Keying on the constant true starts the collector once, when the screen enters composition,
    // and keeps it running through recompositions. It is cancelled when the screen leaves
    // composition.
    LaunchedEffect(true) {
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is TournamentSelectedViewModel.UiEvent.TournamentSaved -> {
                    // On save, only the tournament list is flagged for reload. Deletion flags both
                    // games and tournaments.
                    globalViewModel.shouldReloadTournaments.value = true
                    navController.navigateUp()
                }

                is TournamentSelectedViewModel.UiEvent.TournamentDeleted -> {
                    // The game count is read from viewModel.tournament when the event arrives, not
                    // from a value captured earlier. If the tournament is null by then, null is
                    // passed as the format argument.
                    Toast.makeText(
                        context,
                        context.getString(
                            SharedRes.strings.removed_tournament_with_x_games.resourceId,
                            viewModel.tournament?.games
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Deselect and reload before leaving, so no screen is left pointing at the
                    // deleted tournament or its games.
                    globalViewModel.deselectTournament()
                    globalViewModel.shouldReloadGames.value = true
                    globalViewModel.shouldReloadTournaments.value = true
                    navController.navigateUp()
                }

                else -> {}
            }
        }
    }

    // This uses plain remember, so the flag survives recomposition but resets to false if the
    // composable is recreated, for example on a configuration change.
    var deleteTournamentDialogVisible by remember { mutableStateOf(false) }
    // The title falls back to an empty string while the tournament is still null.
    RvS_Header(
        title = viewModel.tournament?.name.orEmpty(),
        onBack = { navController.navigateUp() },
        actions = {
            IconButton(onClick = { deleteTournamentDialogVisible = true }) {
                TournamentDeleteIcon()
            }
        }
    )
    RvS_Content {
        // While loading, only the spinner is shown. The fields, the save button and the delete
        // dialog are not composed at all.
        if (viewModel.loading) {
            CircularProgressIndicator()
        } else {
            // Inside apply, name, description and games resolve to the tournament's properties,
            // and this is the tournament itself. A null tournament leaves the content area empty.
            viewModel.tournament?.apply {
                // The error is recomputed from the current name on every recomposition, so it
                // follows each keystroke.
                RvS_TextField(
                    value = name,
                    onValueChange = viewModel::updateTournamentName,
                    modifier = Modifier.fillMaxWidth(),
                    placeHolder = stringResource(SharedRes.strings.name_of_the_tournament),
                    error = Validation.validateTournamentName(context, name, true),
                    testTag = "tfTournamentName"
                )

                RvS_TextArea(
                    value = description.orEmpty(),
                    onValueChange = viewModel::updateTournamentDescription,
                    label = stringResource(SharedRes.strings.description),
                    testTag = "taTournamentDescription"
                )

                Text(
                    text = stringResource(SharedRes.strings.games_x, games),
                    style = MaterialTheme.typography.bodyMedium
                )

                // A weight of 1f takes up the remaining height of the column, which pushes the
                // save button to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                if (viewModel.loading) {
                    CircularProgressIndicator(modifier = Modifier.align(alignment = Alignment.CenterHorizontally))
                } else {
                    // Whether the button is enabled depends on viewModel.valid(), which is called
                    // again on each recomposition.
                    RvS_Button(
                        text = stringResource(SharedRes.strings.save_text),
                        onClick = viewModel::saveTournament,
                        enabled = viewModel.valid(),
                        testTag = "btnSaveTournament"
                    )
                }

                // The dialog is composed inside the tournament block, so it can only open once a
                // tournament is loaded. Confirming calls deleteTournament and closes the dialog at
                // once; leaving the screen is handled by the TournamentDeleted event.
                DialogDeleteTournament(
                    visible = deleteTournamentDialogVisible,
                    tournamentData = this,
                    onDismiss = { deleteTournamentDialogVisible = false },
                    onDeleteTournament = {
                        viewModel.deleteTournament(context)
                        deleteTournamentDialogVisible = false
                    }
                )
            }
        }
    }
}

@Composable
private fun DialogDeleteTournament(
    visible: Boolean,
    tournamentData: TournamentData,
    onDismiss: () -> Unit,
    onDeleteTournament: () -> Unit
) {
    // Returning early keeps the AlertDialog out of composition entirely, which is how the dialog
    // is hidden.
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            RvS_SmallButton(
                onClick = onDeleteTournament,
                text = stringResource(id = SharedRes.strings.delete)
            )
        },
        dismissButton = {
            RvS_SmallButton(
                onDismiss,
                false,
                text = stringResource(id = SharedRes.strings.cancel)
            )
        },
        title = {
            val text = if (tournamentData.games > 0) {
                // The message that includes the count is used only when games is above zero. With
                // 0 games, the shorter question without a count is shown.
                stringResource(
                    SharedRes.strings.question_delete_tournament_with_all_x_games,
                    tournamentData.games
                )
            } else {
                stringResource(id = SharedRes.strings.question_delete_tournament)
            }
            Text(text)
        },
    )
}
