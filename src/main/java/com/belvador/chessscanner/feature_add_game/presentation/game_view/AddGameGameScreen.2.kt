package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

// Portrait phone layout of the game screen: the sheet viewer, the live update row,
// the move options and the button group.
@Composable
private fun ShowcaseScope.gameViewPortraitPhone(
    globalViewModel: GlobalViewModel,
    viewModel: AddGameGameViewModel,
    addGameViewModel: AddGameViewModel,
    showDeleteMovesDialog: MutableState<Boolean>,
    navController: NavController,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all height left over by the button group, so the group
        // stays at the bottom even when neither branch shows anything.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Only the generated view attaches showcase steps 0 and 1 to the sheet viewer. Without
            // generation the plain viewer is shown only when sheets exist, and otherwise the area
            // stays empty.
            if (addGameViewModel.generated) {
                // Each branch remembers its own scroll state, so switching between the branches
                // does not carry the scroll position over.
                val scrollState = rememberScrollState()
                val spieler = viewModel.currentPlayer()
                // The nested showcase calls apply step 0 to the bare Modifier first, then wrap it
                // with step 1.
                SheetViewerFullV2(
                    scrollState = scrollState,
                    refresh = viewModel.dialogInvalidate.intValue,
                    spieler = spieler,
                    showMoveOps = false,
                    halfMove = viewModel.currentHalfMove.value,
                    notationHalfMove = spieler.notationHalfMove,
                    redoHalfMove = viewModel.maxSupportedRedoHalfMove.value,
                    modifier = showcase(
                        showcase(
                            Modifier,
                            0,
                            createMessage(stringResource(SharedRes.strings.showcase_generate_info_1))
                        ), 1, createMessage(stringResource(SharedRes.strings.showcase_generate_info_2))
                    ),
                    onSetMove = viewModel::onScreenSetToMove
                )
                Column {
                    AnimatedVisibility(visible = viewModel.showLiveUpdate) {
                        RefreshActionsRow(
                            isRefreshing = viewModel.isRefreshingMoves(),
                            autoRefreshActive = viewModel.autoRefreshActive,
                            onManual = { viewModel.refreshMovesFromCandidates(autoTriggered = false) },
                        )
                    }
                    // The divider separates the live update row from the move options, and shows
                    // whenever at least one of them is visible.
                    AnimatedVisibility(visible = viewModel.showLiveUpdate || viewModel.showMoveSuggestions) {
                        HorizontalDivider()
                    }
                    val currentPlayer = viewModel.currentPlayer()
                    // In loading, && binds tighter than ||. Options that are not current always
                    // count as loading, but an empty list only does for half moves already played.
                    // Past the last played half move an empty list is expected.
                    AnimatedVisibility(visible = viewModel.showMoveSuggestions) {
                        // Move options only exist for half moves that are already played
                        MoveOptionsViewer(
                            refresh = viewModel.dialogInvalidate.intValue,
                            moveOptions = if (viewModel.currentHalfMove.value < viewModel.halfMoves.size) viewModel.moveOptions else emptyList(),
                            currentPlayer.getMovesForUI(),
                            notationHalfMove = currentPlayer.notationHalfMove,
                            selectedMove = viewModel.selectedMove,
                            loading = !viewModel.moveOptionsCurrent || viewModel.moveOptions.isEmpty() && viewModel.currentHalfMove.value < viewModel.halfMoves.size,
                            warnBeforeInsert = viewModel.moveOptionsCurrent,
                            canInsert = viewModel.canRefreshMoves(),
                            notation = addGameViewModel.notation,
                            onEdit = viewModel::showCandidateEdit,
                            onHardRefresh = viewModel::hardRefreshCurrent,
                            onSetMove = { halfMove -> viewModel.setToMoveAndUpdateNotationHalfMove(halfMove) },
                            onInsert = { viewModel.popupMove() },
                            onDismiss = viewModel::dismissLiveSetupView
                        )
                    }
                }
            } else if (viewModel.currentSheets().isNotEmpty()) {
                val scrollState = rememberScrollState()
                val spieler = viewModel.currentPlayer()
                SheetViewerFullV2(
                    scrollState = scrollState,
                    refresh = viewModel.dialogInvalidate.intValue,
                    spieler = spieler,
                    showMoveOps = false,
                    halfMove = viewModel.currentHalfMove.value,
                    notationHalfMove = spieler.notationHalfMove,
                    redoHalfMove = viewModel.maxSupportedRedoHalfMove.value,
                    modifier = Modifier,
                    onSetMove = viewModel::onScreenSetToMove
                )
            }
        }
        // currentHalfMove and halfMovesSize are passed as lambdas, so the values are read when the
        // group calls them rather than captured during this composition. The remembered
        // delete-dialog lambda keeps the same instance across recompositions.
        AddGameButtonGroup(
            uiActionsViewModel = globalViewModel,
            hasContent = viewModel.currentSheets().isNotEmpty(),
            currentHalfMove = { viewModel.currentHalfMove.value },
            halfMovesSize = { viewModel.halfMoves.size },
            onRotate = viewModel::rotate,
            onSetMove = viewModel::setToMoveAndUpdateNotationHalfMove,
            onToggleEngine = { viewModel.toggleEngine(globalViewModel.isSubscribed(), it) },
            onShowGenerateInfo = viewModel::showGenerateInfo,
            onShowDeleteMovesDialog = remember { { showDeleteMovesDialog.value = true } },
            onSave = { AddGameGameScreenOnSave(addGameViewModel, viewModel, navController) }
        )
    }
}
