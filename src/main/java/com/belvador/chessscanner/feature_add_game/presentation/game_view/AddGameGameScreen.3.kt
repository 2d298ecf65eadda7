package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.MoveOptionsViewer
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.RefreshActionsRow
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.SheetViewerFullV2
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.ValuesViewer
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

// Portrait layout for tablets: once a game is generated, the score sheet sits next to
// the generation stats and move suggestions; the button group always follows below.
@Composable
internal fun ShowcaseScope.gameViewPortraitTablet(
    addGameViewModel: AddGameViewModel,
    globalViewModel: GlobalViewModel,
    viewModel: AddGameGameViewModel,
    showDeleteMovesDialog: MutableState<Boolean>,
    navController: NavController,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
    ) {
        // Both branches fill the same leftover height, so the button group stays at the bottom
        // whether or not a game has been generated.
        if (addGameViewModel.generated) {
            // weight(1f) gives this row all height the button group does not need; its two columns
            // then split the width equally.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The scroll position is remembered only while this branch is composed, so it
                // resets if generated turns false and back.
                val scrollState = rememberScrollState()
                val currentPlayer = viewModel.currentPlayer()
                Column(
                    modifier = Modifier.weight(1f)
                        .showcase(0, createMessage(stringResource(SharedRes.strings.showcase_generate_info_1)))
                        .showcase(1, createMessage(stringResource(SharedRes.strings.showcase_generate_info_2))),
                ) {
                    // Reading dialogInvalidate.intValue here subscribes the sheet to that state,
                    // so bumping the counter recomposes it.
                    SheetViewerFullV2(
                        scrollState,
                        viewModel.dialogInvalidate.intValue,
                        currentPlayer,
                        false,
                        viewModel.currentHalfMove.value,
                        currentPlayer.notationHalfMove,
                        viewModel.maxSupportedRedoHalfMove.value,
                    ) { sheetIndex, halfMove ->
                        viewModel.onScreenSetToMove(sheetIndex, halfMove)
                    }
                }
                Column(modifier = Modifier.weight(1f)) {
                    ValuesViewer(viewModel.stats, addGameViewModel.generated)
                    // Pushes the refresh row and suggestions to the bottom of the column, leaving
                    // the stats at the top.
                    Spacer(Modifier.weight(1f))
                    AnimatedVisibility(viewModel.showLiveUpdate) {
                        RefreshActionsRow(
                            viewModel.isRefreshingMoves,
                            viewModel.autoRefreshActive,
                            viewModel::toggleAutoRefresh,
                        )
                    }
                    // One divider serves both sections and shows if either of them is visible.
                    AnimatedVisibility(viewModel.showLiveUpdate || viewModel.showMoveSuggestions) {
                        HorizontalDivider()
                    }
                    val suggestionsPlayer = viewModel.currentPlayer()
                    AnimatedVisibility(viewModel.showMoveSuggestions) {
                        // Options are offered only before the last recorded half-move. With 10
                        // half-moves and the current one at 10, the list is empty. The loading
                        // flag parses as !moveOptionsCurrent || (empty && before the end), since
                        // && binds tighter than ||.
                        MoveOptionsViewer(
                            viewModel.dialogInvalidate.intValue,
                            if (viewModel.currentHalfMove.value < viewModel.halfMoves.size) viewModel.moveOptions else emptyList(),
                            suggestionsPlayer.getMovesForUI(),
                            suggestionsPlayer.notationHalfMove,
                            viewModel.selectedMove,
                            !viewModel.moveOptionsCurrent || viewModel.moveOptions.isEmpty() &&
                                viewModel.currentHalfMove.value < viewModel.halfMoves.size,
                            viewModel.moveOptionsCurrent,
                            viewModel.canRefreshMoves(),
                            addGameViewModel.notation,
                            { viewModel.selectMove(it) },
                            { viewModel.refreshMoves() },
                            { viewModel.confirmMove() },
                            viewModel::setMove,
                            viewModel::undoMove,
                        )
                    }
                }
            }
        } else {
            Spacer(Modifier.weight(1f))
        }
        // The half-move values are passed as lambdas, so the group reads them when it calls them.
        // The dialog lambda is remembered so it stays the same instance across recompositions.
        AddGameButtonGroup(
            globalViewModel,
            viewModel.currentSheets().isNotEmpty(),
            { viewModel.currentHalfMove.value },
            { viewModel.halfMoves.size },
            viewModel::rotate,
            viewModel::setToMoveAndUpdateNotationHalfMove,
            { viewModel.toggleEngine(globalViewModel.isSubscribed(), it) },
            { viewModel.showGenerateInfo() },
            remember { { showDeleteMovesDialog.value = true } },
            { onSave(addGameViewModel, viewModel, navController) },
        )
    }
}
