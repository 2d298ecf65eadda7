package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.ColorIndicator
import com.belvador.chessscanner.core.ui.core.SheetViewer
import com.belvador.chessscanner.core.ui.core.aspectRatioWithBounds
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.MoveOptionsViewer
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.RefreshActionsRow
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.SheetViewerFullV2
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.ValuesViewer
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

// Landscape layout of the game screen: board on the left, move sheet and actions on the right.
@Composable
private fun gameViewLandscape(
    scope: ShowcaseScope,
    gameViewModel: AddGameGameViewModel,
    state: MutableState<ChessMove>,
    addGameViewModel: AddGameViewModel,
    model: GlobalViewModel,
    showDeleteMovesDialog: MutableState<Boolean>,
    controller: NavController,
    modifier: Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
    verticalAlignment = Alignment.Top
) {
    // The board column stays square within its bounds, and the right column takes the remaining
    // width.
    Column(
        modifier = Modifier
            .aspectRatioWithBounds(1f, true)
            .align(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A promotion choice is written back into the shared move state, so the caller sees
            // the chosen piece.
            ChessBoard(
                scope,
                gameViewModel,
                state.value,
                modifier = scope.showcase(
                    Modifier,
                    6,
                    createMessage(stringResource(SharedRes.strings.showcase_game_view_1))
                ),
                modifier2 = Modifier.weight(1f),
                onPromotion = {
                    state.value = it
                }
            )
            // The indicator box has a fixed 19dp size, which matches the width of the indicator
            // inside it.
            Row(
                modifier = Modifier
                    .padding(
                        start = 5.dp,
                        top = 5.dp,
                        end = 5.dp
                    )
                    .width(19.dp)
                    .height(19.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The side to move follows from the parity of the current half move: even means
                // white, odd means black. For example, half move 0 shows white and half move 3
                // shows black.
                ColorIndicator(
                    if (gameViewModel.currentHalfMove.value % 2 == 0) ChessColor.WHITE else ChessColor.BLACK,
                    modifier = Modifier
                        .width(19.dp)
                        .aspectRatio(
                            ratio = 1f,
                            matchHeightConstraintsFirst = false
                        )
                )
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val scrollState = rememberScrollState()
        val player = gameViewModel.currentPlayer()
        // Generated games get the stats, the full sheet and the refresh and suggestion panels.
        // Other games get only the plain sheet viewer.
        if (addGameViewModel.generated) {
            ValuesViewer(gameViewModel.stats, addGameViewModel.generated)
            // The sheet carries showcase steps 0 and 1 through nested showcase modifiers; the
            // board uses step 6.
            SheetViewerFullV2(
                this,
                scrollState,
                gameViewModel.dialogInvalidate.intValue,
                player,
                false,
                gameViewModel.currentHalfMove.value,
                player.notationHalfMove,
                gameViewModel.maxSupportedRedoHalfMove.value,
                scope.showcase(
                    scope.showcase(
                        Modifier,
                        0,
                        createMessage(stringResource(SharedRes.strings.showcase_generate_info_1))
                    ),
                    1,
                    createMessage(stringResource(SharedRes.strings.showcase_generate_info_2))
                ),
                rerunMoves = gameViewModel::onScreenSetToMove,
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedVisibility(
                    visible = gameViewModel.showLiveUpdate,
                ) {
                    RefreshActionsRow(
                        scope,
                        isRefreshingMoves = gameViewModel.isRefreshingMoves(),
                        autoRefreshActive = gameViewModel.autoRefreshActive,
                        refreshMoves = {
                            if (gameViewModel.isRefreshingMoves()) {
                                // While a refresh is running, a tap only requests another refresh
                                // if auto-refresh is off; with auto-refresh on, the tap is
                                // ignored. When nothing is refreshing, a tap always requests one.
                                if (!gameViewModel.autoRefreshActive) gameViewModel.onRefreshMoves(
                                    true
                                )
                            } else gameViewModel.onRefreshMoves(true)
                        }
                    )
                }
                // The divider is shown whenever either the refresh row or the suggestions are
                // visible, so it never sits alone between two hidden sections.
                AnimatedVisibility(visible = gameViewModel.showLiveUpdate || gameViewModel.showMoveSuggestions) {
                    HorizontalDivider()
                }
                val currentPlayer = gameViewModel.currentPlayer()
                AnimatedVisibility(
                    visible = gameViewModel.showMoveSuggestions,
                ) {
                    // Move options apply only while the current half move is inside the recorded
                    // list. At or past the end (index equal to halfMoves.size), an empty list is
                    // passed instead.
                    val moveList =
                        if (gameViewModel.currentHalfMove.value < gameViewModel.halfMoves.size) gameViewModel.moveOptions else listOf()
                    // The half move counts as outside the precalculated range when the options are
                    // not current, or when they are empty even though the position is still inside
                    // the recorded moves.
                    MoveOptionsViewer(
                        scope,
                        dialogInvalidate = gameViewModel.dialogInvalidate.intValue,
                        moveList = moveList,
                        moveListForUI = currentPlayer.getMovesForUI(),
                        notation = currentPlayer.notationHalfMove,
                        selectedMove = gameViewModel.selectedMove,
                        halfMoveIsOutsideOfPrecalculated = !gameViewModel.moveOptionsCurrent ||
                                (gameViewModel.moveOptions.isEmpty() && gameViewModel.currentHalfMove.value < gameViewModel.halfMoves.size),
                        updatePending = gameViewModel.moveOptionsCurrent,
                        canRefresh = gameViewModel.canRefreshMoves(),
                        showNotation = addGameViewModel.notation,
                        moveOptionRequest = {
                            gameViewModel.setToMoveAndUpdateNotationHalfMove(it)
                        },
                        refreshMoveRequest = {
                            gameViewModel.onRefreshMoves(true)
                        },
                        refreshMoveToggle = {
                            gameViewModel.toggleAutoRefresh()
                        },
                        onMoveSelected = gameViewModel::onMoveSelected,
                        onChangeMoveOptions = gameViewModel::onChangeMoveOptions
                    )
                }
            }
        } else {
            SheetViewer(
                gameViewModel.halfMoves,
                gameViewModel.currentHalfMove,
                gameViewModel.maxSupportedRedoHalfMove,
                { halfmove, fullRenew ->
                    gameViewModel.setToMoveAndUpdateNotationHalfMove(halfmove, fullRenew)
                },
                Modifier.weight(1f),
                Modifier,
                0,
                {},
                null
            )
        }
        // The current half move and the move count are passed as lambdas. The button group reads
        // them when it calls them, not when this screen composed.
        AddGameButtonGroup(
            scope,
            model,
            gameViewModel.currentSheets().isNotEmpty(),
            { gameViewModel.currentHalfMove.value },
            { gameViewModel.halfMoves.size },
            {
                gameViewModel.rotate()
            },
            {
                gameViewModel.setToMoveAndUpdateNotationHalfMove(it)
            },
            {
                // The engine toggle gets the subscription status along with the requested value,
                // so that check happens in the view model.
                gameViewModel.toggleEngine(model.isSubscribed(), it)
            },
            {
                gameViewModel.showGenerateInfo()
            },
            {
                showDeleteMovesDialog.value = true
            },
            {
                onSave(addGameViewModel, gameViewModel, controller)
            }
        )
    }
}
