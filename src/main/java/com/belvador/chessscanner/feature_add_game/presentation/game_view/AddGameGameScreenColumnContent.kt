/*
 * Builds the body of the game view for adding a game: it composes every dialog and sheet first,
 * then either a loading screen or a scrolling column holding the board and its controls. The
 * column's layout depends on orientation, on whether the game was generated, and on whether sheets
 * exist. Dialog visibility comes from two sources. Some flags are caller-owned MutableState values
 * that this code reads and clears. Others are flags on the game view model that its own hide
 * methods reset. The promotion move is shared the same way, so the board can set it and whoever
 * owns it sees the change.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.ui.core.ColorIndicator
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.SheetViewerSimple
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.feature_add_game.domain.data.BoardSize
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogDeleteMoves
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogDiscardMoves
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfo
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogLoadingGame
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogLoadingLichess
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogRefreshMoves
import com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawer
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Holds the view models, navigation and the shared state handles Content needs. The MutableState
 * parameters belong to the caller and are written here by dialog callbacks, so opening and closing
 * stays visible on both sides.
 */
class AddGameGameScreenColumnContent(
    private val showDiscardGameDialogState: MutableState<Boolean>,
    private val viewModel: AddGameGameViewModel,
    private val globalViewModel: GlobalViewModel,
    private val addGameViewModel: AddGameViewModel,
    private val dirty: Int,
    private val analyticsHelper: AnalyticsHelper,
    private val navController: NavController,
    private val showDeleteMovesDialogState: MutableState<Boolean>,
    private val context: Context,
    private val showcase: ShowcaseScope,
    private val innerDirty: Int,
    private val promotionMoveState: MutableState<ChessMove?>,
) {
    @Composable
    fun ColumnScope.Content() {
        // On discard the flag is cleared before the generated game is discarded and the screen is
        // popped, so the dialog does not stay open on the way out.
        DialogDiscardMoves(
            showDialog = showDiscardGameDialogState.value,
            onDismiss = remember(showDiscardGameDialogState) { HideDiscardGameDialog(showDiscardGameDialogState) },
            onDiscard = {
                showDiscardGameDialogState.value = false
                addGameViewModel.discardGeneratedGame()
                navController.navigateUp()
            },
        )

        // The label is the last played half-move: with currentHalfMove 3 it shows halfMoves[2]. At
        // currentHalfMove 0 the index is -1, so getOrNull passes null instead of throwing. Both
        // callbacks are remembered without keys and keep the instances from the first composition.
        DialogDeleteMoves(
            showDialog = showDeleteMovesDialogState.value,
            move = viewModel.halfMoves.getOrNull(viewModel.currentHalfMove.value - 1)?.finalMoveNotation,
            onDismiss = remember { { showDeleteMovesDialogState.value = false } },
            onDelete = remember { DeleteAllMovesDialogAction(viewModel, showDeleteMovesDialogState) },
        )

        // Visibility comes from viewModel.showGenerateInfo rather than local state.
        // canRefreshMoves() is evaluated twice per recomposition, once for changes and once for
        // canRefreshMoves. The action wrappers are built fresh on each pass around the same
        // viewModel.
        DialogGenerateInfo(
            isSubscribed = globalViewModel.isSubscribed(),
            spieler = addGameViewModel.spieler,
            moves = viewModel.halfMoves,
            currentPlayer = viewModel.selectedPlayer,
            stats = viewModel.stats,
            currentHalfMove = viewModel.currentHalfMove.value,
            maxSupportedRedoMove = viewModel.maxSupportedRedoHalfMove,
            notationType = addGameViewModel.notation,
            moveOptions = viewModel.moveOptions,
            generated = addGameViewModel.generated,
            autoRefreshActive = viewModel.autoRefreshActive,
            loading = viewModel.loading,
            changes = viewModel.canRefreshMoves(),
            dialogInvalidate = viewModel.dialogInvalidate,
            onSelectPlayer = viewModel::onSelectPlayer,
            showDialog = viewModel.showGenerateInfo,
            isRefreshingMoves = viewModel.isRefreshingMoves,
            canRefreshMoves = viewModel.canRefreshMoves(),
            toggleAutoRefresh = viewModel::toggleAutoRefresh,
            setToMove = DialogSetToMoveAction(viewModel),
            onRefreshMoves = DialogRefreshMovesAction(viewModel),
            onSkipField = DialogSkipFieldAction(viewModel),
            onSelectMoveOption = DialogSelectMoveOptionAction(viewModel),
            onDismiss = DialogHideGenerateInfoAction(viewModel),
            onShowSubscriptionSheet = viewModel::onShowSubscriptionSheet,
        )

        // The move shown depends on where the refresh started. From the dialog, with
        // currentHalfMove 4, it is halfMoves[4]. Otherwise it is halfMoves[3], the move just
        // played.
        DialogRefreshMoves(
            showDialog = viewModel.showRegenerateMovesDialog,
            move = viewModel.halfMoves.getOrNull((if(viewModel.refreshMovesFromDialog) viewModel.currentHalfMove.value else viewModel.currentHalfMove.value - 1))?.finalMoveNotation,
            subscribed = globalViewModel.isSubscribed(),
            defaultUseEngine = globalViewModel.useEngine,
            onDismiss = viewModel::hideRefreshMovesDialog,
            onRefresh = remember {
                { useEngine: Boolean ->
                    analyticsHelper.gameRefreshed(if (viewModel.refreshMovesFromDialog) "dialog" else "chess_view")
                    // The analytics source is read from refreshMovesFromDialog before this hide
                    // call runs.
                    viewModel.hideRefreshMovesDialog()
                    // The game id is read from addGameViewModel at click time, not captured when
                    // the lambda is built.
                    viewModel.refreshMoves(context, addGameViewModel.gameId.value, addGameViewModel, useEngine)
                }
            },
        )

        // Both loading dialogs only mirror view model flags and have no callbacks here.
        DialogLoadingGame(viewModel.showLoadingDialog)

        DialogLoadingLichess(viewModel.showLichessDialog)

        // The help drawer exists in composition only while showHelp is true, so hideHelp removes
        // it entirely.
        if (viewModel.showHelp)
            HelpDrawer(
                sheetsP1 = viewModel.sheetsP1.value,
                sheetsP2 = viewModel.sheetsP2.value,
                notationType = addGameViewModel.notation,
                getMoves = viewModel::getMoves,
                onDismiss = viewModel::hideHelp,
                onFullscreen = {},
            )

        // Same pattern as the help drawer: hideSubscriptionSheet flips the flag that removes the
        // sheet.
        if (viewModel.showSubscriptionSheet)
            SubscriptionSheet(
                globalViewModel = globalViewModel,
                onHide = viewModel::hideSubscriptionSheet,
            )

        // While loading, only the loading screen replaces the board area, and the dialogs above
        // stay composed.
        if (viewModel.loading)
            LoadingScreen()
        else {
            // The scroll state is remembered inside the non-loading branch. Each loading phase
            // therefore drops it, and the column starts again at the top.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Landscape hands the whole layout to gameViewLandscape, with a weight so it fills
                // the column's remaining space.
                if (isLandscape())
                    gameViewLandscape(
                        showcase,
                        viewModel,
                        promotionMoveState,
                        addGameViewModel,
                        globalViewModel,
                        showDeleteMovesDialogState,
                        navController,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = MaterialTheme.spacing.small)
                            .weight(1f)
                    )
                else {
                    // The move strip only appears for games that were not generated. It sits in a
                    // fixed 55dp column so it cannot push the board around.
                    if (!addGameViewModel.generated) {
                        Column(
                            modifier = Modifier
                                .height(55.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Taps in the strip go through setToMoveAndUpdateNotationHalfMove, so
                            // the board and the notation position move together.
                            SheetViewerSimple(
                                halfMoves = viewModel.halfMoves,
                                currentHalfMove = viewModel.currentHalfMove,
                                maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
                                setToMove = { halfMove, animation -> viewModel.setToMoveAndUpdateNotationHalfMove(halfMove, animation) },
                            )
                        }

                        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
                    }

                    // The board is only scaled down once there is something else to show below it
                    val boardSizeMultiplier =
                        if (addGameViewModel.generated || viewModel.currentSheets().isNotEmpty())
                            // For example, BoardSize.Small makes the board box half the screen
                            // width. Any size not listed keeps full width.
                            when (viewModel.boardSize) {
                                BoardSize.Medium -> 0.7f
                                BoardSize.Small -> 0.5f
                                BoardSize.Tiny -> 0.4f
                                else -> 1f
                            }
                        else 1f

                    // A change of multiplier cross-fades the old board size into the new one
                    // instead of resizing in place.
                    AnimatedContent(
                        targetState = boardSizeMultiplier,
                        contentAlignment = Alignment.Center,
                        label = "",
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        content = { multiplier ->
                            with(showcase) {
                                // The board is showcase step 6. It reads the pending promotion
                                // from the shared state and writes back to it, so the promotion
                                // choice survives recomposition.
                                ChessBoard(
                                    viewModel,
                                    promotionMoveState.value,
                                    modifier = Modifier.showcase(6, createMessage(stringResource(SharedRes.strings.showcase_game_view_1))),
                                    boxModifier = Modifier.fillMaxWidth(multiplier),
                                    setPromotionMove = { promotionMoveState.value = it }
                                )
                            }
                        },
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 5.dp, end = 5.dp, bottom = 5.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // An even currentHalfMove means White is to move: 0 gives WHITE and 1
                        // gives BLACK.
                        ColorIndicator(
                            color = if(viewModel.currentHalfMove.value % 2 == 0) ChessColor.WHITE else ChessColor.BLACK,
                            modifier = Modifier
                        )
                    }

                    // This is the exact opposite of the condition that shrinks the board. When the
                    // board stays full size with nothing below it, the weighted spacer takes the
                    // free space and pushes the controls to the bottom.
                    if (!addGameViewModel.generated && viewModel.currentSheets().isEmpty()) {
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    // Tablets and phones get different portrait controls. Both receive weight(1f)
                    // and fillMaxHeight so they fill whatever height the board leaves.
                    if (isTablet()) {
                        showcase.gameViewPortraitTablet(
                            addGameViewModel = addGameViewModel,
                            globalViewModel = globalViewModel,
                            viewModel = viewModel,
                            showDeleteMovesDialog = showDeleteMovesDialogState,
                            navController = navController,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .weight(1f)
                                .fillMaxHeight()
                        )
                    } else {
                        showcase.gameViewPortraitPhone(
                            globalViewModel = globalViewModel,
                            viewModel = viewModel,
                            addGameViewModel = addGameViewModel,
                            showDeleteMovesDialog = showDeleteMovesDialogState,
                            navController = navController,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .weight(1f)
                                .fillMaxHeight()
                        )
                    }
                }
            }
        }
    }
}
