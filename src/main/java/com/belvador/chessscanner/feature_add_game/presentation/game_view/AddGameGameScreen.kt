/*
 * Renders the game-editing step of adding a game: a chess board, the recognised score sheet,
 * engine stats, move suggestions and a row of navigation buttons, all driven by
 * AddGameGameViewModel and the shared AddGameViewModel. AddGameGameScreen wires up effects, back
 * handling and the showcase tour, then hands layout to a content object that picks one of the
 * phone, tablet or landscape layouts below. Each layout reads view-model state directly, so
 * recomposition follows that state. Moves change only through view-model calls such as
 * setToMoveAndUpdateNotationHalfMove, doMoveAndUpdateNotation and onScreenSetToMove. Saving must
 * go through onSave, which writes the game into AddGameViewModel before leaving for the metadata
 * page.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toChessColor
import com.belvador.chessscanner.core.toColor
import com.belvador.chessscanner.core.toInt
import com.belvador.chessscanner.core.toTab
import com.belvador.chessscanner.core.ui.core.ColorIndicator
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_RepeatingButton
import com.belvador.chessscanner.core.ui.core.RvS_VerticalDivider
import com.belvador.chessscanner.core.ui.core.SheetViewer
import com.belvador.chessscanner.core.ui.core.aspectRatioWithBounds
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.MoveOptionsViewer
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.RefreshActionsRow
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.SheetViewerFullV2
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.ValuesViewer
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessView
import com.belvador.chessscanner.feature_chess.presentation.PromotionDialog
import com.belvador.chessscanner.feature_chess.presentation.rememberChessSoundPlayer
import com.belvador.chessscanner.feature_showcase.presentation.Showcase
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * Entry composable of the game step. addGameViewModel is the view model shared across the add-game
 * flow; the local AddGameGameViewModel comes from Hilt. The three MutableState holders created
 * here are passed down so dialogs and the pending promotion survive across the child layouts.
 * dispatcher defaults to the one from the composition and may be null, in which case no back
 * callback is registered.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddGameGameScreen(
    globalViewModel: GlobalViewModel,
    addGameViewModel: AddGameViewModel,
    navController: NavController,
    animatable: Animatable<Float, AnimationVector1D>,
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
) {
    // Reports the screen view to analytics each time this composable enters composition.
    TrackScreenViewEvent(Page.AddGameGameView)
    val analyticsHelper = LocalAnalyticsHelper.current
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // Scoped by Hilt to the current navigation entry, so returning to this screen in the same
    // entry reuses the loaded game state.
    val model = hiltViewModel<AddGameGameViewModel>()
    val player = rememberChessSoundPlayer()
    val showDiscardGameDialog = remember { mutableStateOf(false) }
    val showDeleteMovesDialog = remember { mutableStateOf(false) }
    val promotionMove = remember { mutableStateOf<ChessMove?>(null) }
    val pagerState = rememberPagerState { 0 }
    val scope = rememberCoroutineScope()
    val isTablet = isTablet()


    // Keyed on a constant, so it starts once per entry into composition. load runs to completion
    // before sound collection starts; because collectLatest never returns, this coroutine then
    // lives until the screen leaves composition.
    LaunchedEffect(true) {
        model.load(context, isTablet,addGameViewModel)
        // debounce(40) keeps only the last sound event of a 40 ms burst, so rapid steps through
        // moves play one sound rather than a stack of overlapping ones.
        model.soundEventFlow
            .debounce(40)
            .collectLatest { event ->
                // The player picks the capture, check or move sound itself.
                player.processSoundEvent(event)
            }
    }

    // Re-runs whenever the pager page changes. When the selected and last selected tabs are less
    // than two apart, for example 1 and 0, the global tab switches to the pager page. When they
    // are further apart, for example 3 and 0, only lastSelectedTab is updated.
    LaunchedEffect(pagerState.currentPage) {
        if (abs(globalViewModel.selectedTab.toInt() - globalViewModel.lastSelectedTab.toInt()) < 2) {
            globalViewModel.onTabChanged(pagerState.currentPage.toTab())
        } else {
            globalViewModel.updateLastSelectedTab(pagerState.currentPage.toTab())
        }
    }

    // Second long-lived collector, kept apart from the sound collector so a slow load cannot delay
    // toasts or link openings.
    LaunchedEffect(true) {
        model.eventFlow.collectLatest { event ->
            when (event) {
                is AddGameGameViewModel.UiEvent.OnToast -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
                is AddGameGameViewModel.UiEvent.OnOpenLink -> {
                    uriHandler.openUri(event.link)
                }
            }
        }
    }


    fun onBackAction() {
        // Without recorded moves, back discards the game and leaves at once. Otherwise the
        // discard dialog decides.
        ExitGameAction(model, addGameViewModel, navController, showDiscardGameDialog)()
    }

    // Created once and remembered, so the object passed to addCallback and the one removed on
    // dispose are the same instance. Enabled from the start, so it takes every back press while it
    // is registered.
    val backCallback = remember {
        object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { onBackAction() }
        }
    }

    // Re-registers when the dispatcher instance changes. onDispose removes the callback so a back
    // press after leaving the screen no longer reaches onBackAction.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }


    // The tour is suppressed while the generate-info dialog is open, so the two overlays never
    // show together.
    Showcase(
        false,
        isShowcasing = model.showcasing && !model.showGenerateInfo,
        onFinish = { model.onShowCaseFinished() }
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Hardware back and the header's back arrow both go through onBackAction, so the
            // discard logic stays in one place.
            RvS_Header(
                title = stringResource(SharedRes.strings.page_add_game_game_view),
                onBack = { onBackAction() },
                actions = { ShowcaseRowContent(model, this@Showcase, globalViewModel).invoke(this) }
            )

            // scrollable is false because the inner layouts handle their own scrolling and
            // weights; a scrolling parent would give weight(1f) children unbounded height.
            RvS_Content(0.dp, scrollable = false) {
                with(
                    AddGameGameScreenColumnContent(
                        showDiscardGameDialog, model, globalViewModel, addGameViewModel, 0, analyticsHelper,
                        navController, showDeleteMovesDialog, context, this@Showcase, 0, promotionMove
                    )
                ) { Content() }
            }
        }
    }
}

/**
 * applyGame runs before navigation, so the moves edited here are written into the shared
 * AddGameViewModel before the metadata page is shown.
 */
internal fun onSave(addGameViewModel: AddGameViewModel, viewModel: AddGameGameViewModel, navController: NavController) {
    addGameViewModel.applyGame(viewModel)
    navController.navigateWithoutAnimation(Page.AddGameMetaData.route)
}

// Portrait phone layout of the game screen: the sheet viewer, the live update row,
// the move options and the button group.
@Composable
internal fun ShowcaseScope.gameViewPortraitPhone(
    globalViewModel: GlobalViewModel,
    viewModel: AddGameGameViewModel,
    addGameViewModel: AddGameViewModel,
    showDeleteMovesDialog: MutableState<Boolean>,
    navController: NavController,
    modifier: Modifier
) {
    // Outer column: the weighted inner column takes all height not used by the button group, which
    // keeps the buttons pinned at the bottom.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this block the leftover height so the sheet viewer can scroll inside
        // it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // A generated game gets the full view with showcase steps 0 and 1, live update and
            // suggestions. Sheets without a generated game get only a plain sheet viewer. With
            // neither, the block stays empty and only the buttons show.
            if (addGameViewModel.generated) {
                val scrollState = rememberScrollState()
                val spieler = viewModel.currentPlayer()
                SheetViewerFullV2(
                    scrollState = scrollState,
                    invalidate = viewModel.dialogInvalidate.intValue,
                    spieler = spieler,
                    texts = false,
                    currentHalfMove = viewModel.currentHalfMove.value,
                    notationHalfMove = spieler.notationHalfMove,
                    maxSupportedRedoMove = viewModel.maxSupportedRedoHalfMove.value,
                    modifier = Modifier
                        .showcase(0, createMessage(stringResource(SharedRes.strings.showcase_generate_info_1)))
                        .showcase(1, createMessage(stringResource(SharedRes.strings.showcase_generate_info_2))),
                    setToMove = viewModel::onScreenSetToMove
                )
                // The divider appears whenever either the refresh row or the suggestions are
                // visible, so it never sits alone above an empty area.
                Column {
                    AnimatedVisibility(visible = viewModel.showLiveUpdate) {
                        RefreshActionsRow(
                            isRefreshingMoves = viewModel.isRefreshingMoves,
                            autoRefreshActive = viewModel.autoRefreshActive,
                            onToggleAutoRefresh = PhoneToggleAutoRefreshAction(viewModel),
                        )
                    }
                    AnimatedVisibility(visible = viewModel.showLiveUpdate || viewModel.showMoveSuggestions) {
                        HorizontalDivider()
                    }
                    val currentPlayer = viewModel.currentPlayer()
                    // loading is true when the options are stale, or when the list is empty for a
                    // half move that is already played. Because && binds tighter than ||, with
                    // halfMoves.size 10 and current 10, fresh empty options do not count as
                    // loading.
                    AnimatedVisibility(visible = viewModel.showMoveSuggestions) {
                        // Move options only exist for half moves that are already played
                        MoveOptionsViewer(
                            invalidate = viewModel.dialogInvalidate.intValue,
                            moveOptions = if (viewModel.currentHalfMove.value < viewModel.halfMoves.size) viewModel.moveOptions else emptyList(),
                            moves = currentPlayer.getMovesForUI(),
                            notationHalfMove = currentPlayer.notationHalfMove,
                            selected = viewModel.getSelectedMove(),
                            loading = !viewModel.moveOptionsCurrent || viewModel.moveOptions.isEmpty() && viewModel.currentHalfMove.value < viewModel.halfMoves.size,
                            moveOptionsCurrent = viewModel.moveOptionsCurrent,
                            canRefreshMoves = viewModel.canRefreshMoves(),
                            notationType = addGameViewModel.notation,
                            onSelect = PhoneSelectMoveOptionAction(viewModel),
                            onRefreshMoves = PhoneRefreshMovesAction(viewModel),
                            onSkipField = PhoneSkipFieldAction(viewModel),
                            onInsertField = PhoneInsertFieldAction(viewModel),
                            onDeleteMove = PhoneDeleteMoveAction(viewModel)
                        )
                    }
                }
            } else if (viewModel.currentSheets().isNotEmpty()) {
                // Same sheet viewer as above but with no showcase modifiers, because the tour only
                // covers generated games.
                val scrollState = rememberScrollState()
                val spieler = viewModel.currentPlayer()
                SheetViewerFullV2(
                    scrollState = scrollState,
                    invalidate = viewModel.dialogInvalidate.intValue,
                    spieler = spieler,
                    texts = false,
                    currentHalfMove = viewModel.currentHalfMove.value,
                    notationHalfMove = spieler.notationHalfMove,
                    maxSupportedRedoMove = viewModel.maxSupportedRedoHalfMove.value,
                    modifier = Modifier,
                    setToMove = viewModel::onScreenSetToMove
                )
            }
        }
        // The half-move index and move count are passed as lambdas so the button group reads fresh
        // values at click time and inside its derived state. The delete lambda is remembered so
        // the same instance is passed on each recomposition.
        AddGameButtonGroup(
            globalViewModel = globalViewModel,
            hasSheets = viewModel.currentSheets().isNotEmpty(),
            currentHalfMove = { viewModel.currentHalfMove.value },
            halfMovesSize = { viewModel.halfMoves.size },
            rotate = viewModel::rotate,
            setToMove = { viewModel.setToMoveAndUpdateNotationHalfMove(it) },
            toggleEngine = { viewModel.toggleEngine(globalViewModel.isSubscribed(), it) },
            showInfoDialog = viewModel::showGenerateInfo,
            showDeleteMovesDialog = remember { { showDeleteMovesDialog.value = true } },
            onSave = { onSave(addGameViewModel, viewModel, navController) }
        )
    }
}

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
    // Tablet column: the button group always sits at the bottom; the content above it depends on
    // whether a game has been generated.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
    ) {
        // Two equally weighted columns split the width between the score sheet and the stats or
        // suggestions panel.
        if (addGameViewModel.generated) {
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val scrollState = rememberScrollState()
                val currentPlayer = viewModel.currentPlayer()
                // The showcase steps 0 and 1 are attached to the wrapping column rather than to
                // the viewer, so the whole sheet area is highlighted.
                Column(
                    modifier = Modifier.weight(1f)
                        .showcase(0, createMessage(stringResource(SharedRes.strings.showcase_generate_info_1)))
                        .showcase(1, createMessage(stringResource(SharedRes.strings.showcase_generate_info_2))),
                ) {
                    // Positional arguments follow the named order used in the phone layout; the
                    // trailing lambda is setToMove and forwards sheet index and half move to
                    // onScreenSetToMove.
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
                // Stats at the top, then a weighted spacer that pushes the refresh row and move
                // suggestions to the bottom of the panel.
                Column(modifier = Modifier.weight(1f)) {
                    ValuesViewer(viewModel.stats, addGameViewModel.generated)
                    Spacer(Modifier.weight(1f))
                    AnimatedVisibility(viewModel.showLiveUpdate) {
                        RefreshActionsRow(
                            viewModel.isRefreshingMoves,
                            viewModel.autoRefreshActive,
                            TabletToggleAutoRefreshAction(viewModel),
                        )
                    }
                    AnimatedVisibility(viewModel.showLiveUpdate || viewModel.showMoveSuggestions) {
                        HorizontalDivider()
                    }
                    val suggestionsPlayer = viewModel.currentPlayer()
                    AnimatedVisibility(viewModel.showMoveSuggestions) {
                        // Positional arguments match the named phone call: invalidate, options,
                        // moves, notation half move, selection, loading, freshness, refresh
                        // permission, notation type, then the select, refresh, skip, insert and
                        // delete callbacks.
                        MoveOptionsViewer(
                            viewModel.dialogInvalidate.intValue,
                            if (viewModel.currentHalfMove.value < viewModel.halfMoves.size) viewModel.moveOptions else emptyList(),
                            suggestionsPlayer.getMovesForUI(),
                            suggestionsPlayer.notationHalfMove,
                            viewModel.getSelectedMove(),
                            !viewModel.moveOptionsCurrent || viewModel.moveOptions.isEmpty() &&
                                viewModel.currentHalfMove.value < viewModel.halfMoves.size,
                            viewModel.moveOptionsCurrent,
                            viewModel.canRefreshMoves(),
                            addGameViewModel.notation,
                            { viewModel.onSelectMoveOptionV2(it) },
                            { viewModel.refreshMovesFromChessView() },
                            { viewModel.onSkipField() },
                            TabletInsertFieldAction(viewModel),
                            TabletDeleteMoveAction(viewModel),
                        )
                    }
                }
            }
        } else {
            // Without a generated game, the tablet shows no sheet; the spacer keeps the button
            // group pushed to the bottom.
            Spacer(Modifier.weight(1f))
        }
        // Same wiring as the phone layout, passed positionally.
        AddGameButtonGroup(
            globalViewModel,
            viewModel.currentSheets().isNotEmpty(),
            { viewModel.currentHalfMove.value },
            { viewModel.halfMoves.size },
            viewModel::rotate,
            { viewModel.setToMoveAndUpdateNotationHalfMove(it) },
            { viewModel.toggleEngine(globalViewModel.isSubscribed(), it) },
            { viewModel.showGenerateInfo() },
            remember { { showDeleteMovesDialog.value = true } },
            { onSave(addGameViewModel, viewModel, navController) },
        )
    }
}

// Landscape layout of the game screen: board on the left, move sheet and actions on the right.
@Composable
internal fun gameViewLandscape(
    scope: ShowcaseScope,
    gameViewModel: AddGameGameViewModel,
    state: MutableState<ChessMove?>,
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
    // Left side: a square area, via aspectRatioWithBounds(1f, true), centred vertically, holding
    // the board and the side-to-move marker.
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
            // ChessBoard is a ShowcaseScope extension, so it needs the scope as receiver. The
            // board is showcase step 6, and a promotion picked on the board is stored in the
            // shared state until the dialog resolves it.
            with(scope) {
                ChessBoard(
                    gameViewModel,
                    state.value,
                    modifier = Modifier.showcase(
                        6,
                        createMessage(stringResource(SharedRes.strings.showcase_game_view_1))
                    ),
                    boxModifier = Modifier.weight(1f),
                    setPromotionMove = {
                        state.value = it
                    }
                )
            }
            // A fixed 19 dp slot beside the board for the colour of the side to move.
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
                // The index counts half moves played, so an even value means White is to move. For
                // example 0 gives White and 3 gives Black.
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
    // Right side takes all remaining width; the button group at its end follows the sheet content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val scrollState = rememberScrollState()
        val player = gameViewModel.currentPlayer()
        // A generated game shows stats, the showcase-tagged sheet viewer, live update and
        // suggestions. Otherwise the simpler SheetViewer over the half-move list is shown.
        if (addGameViewModel.generated) {
            ValuesViewer(gameViewModel.stats, addGameViewModel.generated)
            // The modifier argument is built inside with(scope) because showcase is an extension
            // available only on ShowcaseScope.
            SheetViewerFullV2(
                scrollState,
                gameViewModel.dialogInvalidate.intValue,
                player,
                false,
                gameViewModel.currentHalfMove.value,
                player.notationHalfMove,
                gameViewModel.maxSupportedRedoHalfMove.value,
                with(scope) {
                    Modifier
                        .showcase(0, createMessage(stringResource(SharedRes.strings.showcase_generate_info_1)))
                        .showcase(1, createMessage(stringResource(SharedRes.strings.showcase_generate_info_2)))
                },
                setToMove = gameViewModel::onScreenSetToMove,
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedVisibility(
                    visible = gameViewModel.showLiveUpdate,
                ) {
                    scope.RefreshActionsRow(
                        isRefreshingMoves = gameViewModel.isRefreshingMoves,
                        autoRefreshActive = gameViewModel.autoRefreshActive,
                        onToggleAutoRefresh = LandscapeToggleAutoRefreshAction(gameViewModel)
                    )
                }
                AnimatedVisibility(visible = gameViewModel.showLiveUpdate || gameViewModel.showMoveSuggestions) {
                    HorizontalDivider()
                }
                val currentPlayer = gameViewModel.currentPlayer()
                AnimatedVisibility(
                    visible = gameViewModel.showMoveSuggestions,
                ) {
                    // Options are cleared once the index reaches the end of the move list; with 12
                    // half moves and index 12 the viewer receives an empty list.
                    val moveList =
                        if (gameViewModel.currentHalfMove.value < gameViewModel.halfMoves.size) gameViewModel.moveOptions else listOf()
                    scope.MoveOptionsViewer(
                        invalidate = gameViewModel.dialogInvalidate.intValue,
                        moveOptions = moveList,
                        moves = currentPlayer.getMovesForUI(),
                        notationHalfMove = currentPlayer.notationHalfMove,
                        selected = gameViewModel.getSelectedMove(),
                        loading = !gameViewModel.moveOptionsCurrent ||
                                (gameViewModel.moveOptions.isEmpty() && gameViewModel.currentHalfMove.value < gameViewModel.halfMoves.size),
                        moveOptionsCurrent = gameViewModel.moveOptionsCurrent,
                        canRefreshMoves = gameViewModel.canRefreshMoves(),
                        notationType = addGameViewModel.notation,
                        onSelect = LandscapeSelectMoveOptionAction(gameViewModel),
                        onRefreshMoves = LandscapeRefreshMovesAction(gameViewModel),
                        onSkipField = LandscapeSkipFieldAction(gameViewModel),
                        onInsertField = LandscapeInsertFieldAction(gameViewModel),
                        onDeleteMove = LandscapeDeleteMoveAction(gameViewModel)
                    )
                }
            }
        } else {
            // This viewer takes the state objects themselves rather than their values, and its
            // click callback passes a fullRenew flag through to
            // setToMoveAndUpdateNotationHalfMove. Weight 1f lets it fill the column above the
            // buttons.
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
        // Called as scope.AddGameButtonGroup because this function is not itself a ShowcaseScope
        // extension.
        scope.AddGameButtonGroup(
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

// Chess board of the add-game screen together with its promotion dialog.
@Composable
fun ShowcaseScope.ChessBoard(
    viewModel: AddGameGameViewModel,
    promotionMove: ChessMove?,
    modifier: Modifier = Modifier,
    boxModifier: Modifier = Modifier,
    setPromotionMove: (ChessMove?) -> Unit,
) {
    // Holds the promotion dialog and the board in the same box. The pending promotion move lives
    // in the caller's state, and this composable only reads and sets it.
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Offers the pieces of the side to move. On selection, the stored move plus the chosen
        // piece are resolved by findPromotionMove; if that yields a move, it is played with
        // animation and the board is invalidated afterwards. The dialog is hidden in every case,
        // even when no pending move exists or none matches.
        PromotionDialog(
            showDialog = viewModel.showPromotionDialog,
            color = viewModel.gameData.colorToMove.toChessColor(),
            onPieceSelected = {
                if (promotionMove != null) {
                    viewModel.findPromotionMove(promotionMove, it)?.let {
                        viewModel.doMoveAndUpdateNotation(
                            move = it,
                            animation = true,
                            onDone = { viewModel.invalidate() },
                        )
                    }
                }
                viewModel.hidePromotionDialog()
            },
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // A promotion attempt on the board does not move anything yet: it stores the move and
        // opens the dialog, and the dialog performs the move. Ordinary moves go straight to
        // doMoveAndUpdateNotation with the board's animation flag.
        ChessView(
            onPromotion = {
                setPromotionMove(it)
                viewModel.showPromotionDialog()
            },
            chessViewGameData = viewModel.gameData,
            service = viewModel.possibleMovesService,
            doMove = { move, animation -> viewModel.doMoveAndUpdateNotation(move, animation) },
            modifier = modifier,
            invalidations = viewModel.chessViewInvalidations,
            loaded = viewModel.loaded,
            rotated = viewModel.rotated,
            drawArrows = viewModel.showArrows,
            chessEventFlow = viewModel.chessEventFlow,
            evaluation = viewModel.bestEvaluation,
            animationData = viewModel.animationData,
            invalidate = viewModel::invalidate
        )
    }
}

/**
 * Row of delete, engine, previous, next and save buttons. The half-move index runs from 0 (before
 * any move) up to halfMovesSize(), and the step buttons keep it inside that range.
 */
@Composable
fun ShowcaseScope.AddGameButtonGroup(
    globalViewModel: GlobalViewModel,
    hasSheets: Boolean,
    currentHalfMove: () -> Int,
    halfMovesSize: () -> Int,
    rotate: () -> Unit,
    setToMove: (Int) -> Unit,
    toggleEngine: (Boolean) -> Unit,
    showInfoDialog: () -> Unit,
    showDeleteMovesDialog: () -> Unit,
    onSave: () -> Unit,

) {
    // Moves can only be deleted while there are moves after the current one
    val canDeleteMoves = remember { derivedStateOf { currentHalfMove() < halfMovesSize() } }
    // The Int argument is ignored; each step reads the current index again and moves by one. The
    // enabled flags below keep the target inside 0..halfMovesSize().
    fun previousMove(i: Int) = setToMove(currentHalfMove() - 1)
    fun nextMove(i: Int) = setToMove(currentHalfMove() + 1)

    // Five buttons share the width equally through weight(1f), spaced 10 dp apart and centred.
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = MaterialTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(
                10.dp,
                alignment = Alignment.CenterHorizontally
            )
        ) {
            // Opens the delete-moves dialog instead of deleting directly; disabled at the end of
            // the move list, where there is nothing after the current move.
            RvS_IconButton(
                Resource.ImageVectorResource(Icons.Default.Delete),
                size = IconButtonSize.MEDIUM,
                onClick = showDeleteMovesDialog,
                modifier = Modifier.weight(1f),
                isWarning = true,
                enabled = canDeleteMoves.value
            )

            // Switches the engine evaluation on and off; unpaid, the callback opens the paywall.
            var engineOn by remember { mutableStateOf(false) }
            // engineOn is local to this composable and flips only for subscribers, so for others
            // toggleEngine always receives false. It is remembered here, so it resets to off
            // whenever the group leaves composition.
            RvS_IconButton(
                Resource.PainterResource(SharedRes.images.analyse.drawableResId),
                size = IconButtonSize.MEDIUM,
                onClick = { if (globalViewModel.isSubscribed()) engineOn = !engineOn; toggleEngine(engineOn) },
                modifier = Modifier.weight(1f),
                isColored = engineOn,
                pulsing = !globalViewModel.isSubscribed(),
                testTag = "btnEngine"
            )

            // Repeats while held, with the interval configured between 300 ms and 70 ms. Disabled
            // at index 0, so stepping back never produces a negative index.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(com.belvador.chessscanner.R.drawable.play),
                onClick = ::previousMove,
                enabled = currentHalfMove() > 0,
                // The play icon is mirrored horizontally to point backwards
                modifier = Modifier
                    .weight(1f)
                    .scale(-1f, 1f)
                    .testTag("btnPreviousMove"),
                size = IconButtonSize.MEDIUM,
                isSelected = false,
                maxDelayMillis = 300L,
                minDelayMillis = 70L,
            )

            // Enabled while current + 1 <= halfMovesSize(); with 8 half moves, index 7 can still
            // step to 8, but index 8 cannot go further.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(com.belvador.chessscanner.R.drawable.play),
                onClick = ::nextMove,
                enabled = (currentHalfMove() + 1 <= halfMovesSize()),
                modifier = Modifier
                    .weight(1f)
                    .testTag("btnNextMove"),
                size = IconButtonSize.MEDIUM,
                isSelected = false,
                maxDelayMillis = 300L,
                minDelayMillis = 70L,
            )


            // Saving is showcase step 9, the last index used on this screen.
            RvS_IconButton(
                Resource.ImageVectorResource(Icons.Outlined.Check, "save game"),
                size = IconButtonSize.MEDIUM,
                onClick = onSave,
                modifier = Modifier
                    .weight(1f)
                    .testTag("btnSaveGame")
                    .showcase(
                        index = 9,
                        message = createMessage(stringResource(SharedRes.strings.showcase_game_view_4))
                    )
            )
        }
    }
}

// Draws one full move row with its move number and its white and black half moves.
@Composable
fun MoveView(
    whiteMove: ScoreSheetHalfMove,
    blackMove: ScoreSheetHalfMove?,
    selectedHalfMove: Int,
    maxSupportedHalfMove: Int,
    onClick: (Int, Boolean) -> Unit
) {
    // The test tag numbers full moves from the white half move; for whiteMove.halfMove 5 it
    // becomes fullmove_3.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag("fullmove_" + (whiteMove.halfMove / 2 + 1)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(12.dp, 0.dp, 0.dp, 12.dp))
                .background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center
        ) {
            // With white half moves numbered oddly, for example 5, this prints (5 + 1) / 2 = 3,
            // matching the test tag.
            Text(
                text = "${(whiteMove.halfMove + 1) / 2}",
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        MovePart(
            whiteMove.halfMove,
            whiteMove.notationMove,
            whiteMove.editNotationMove,
            whiteMove.accuracy,
            selectedHalfMove == whiteMove.halfMove,
            whiteMove.halfMove <= maxSupportedHalfMove,
            onClick
        )
        // A white move without a reply gets a blank cell whose index is one past White's. The
        // blank notation disables clicks, the accuracy dot and the warning there.
        if (blackMove != null) {
            MovePart(
                blackMove.halfMove,
                blackMove.notationMove,
                blackMove.editNotationMove,
                blackMove.accuracy,
                selectedHalfMove == blackMove.halfMove,
                blackMove.halfMove <= maxSupportedHalfMove,
                onClick
            )
        } else {
            // Empty, non-clickable placeholder where the black move is missing
            MovePart(
                whiteMove.halfMove + 1,
                "",
                null,
                -1f,
                false,
                true,
                { _, _ -> }
            )
        }
    }
}

/**
 * One half-move cell of a move row. It fills half of the row, is highlighted when selected, shows
 * the original and edited notation, an accuracy dot, and a warning when the half move lies past
 * the supported maximum. Clicks report the half move with true as the second argument, and only
 * for non-blank notation.
 */
@Composable
fun RowScope.MovePart(
    halfMove: Int,
    notation: String,
    editedNotation: String?,
    accuracy: Float,
    selected: Boolean,
    allowed: Boolean,
    onClick: (Int, Boolean) -> Unit,
) {

    // The click guard means blank placeholder cells never call onClick, whatever callback is
    // passed.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .weight(1f)
            .clickable { if (notation.isNotBlank()) onClick(halfMove, true) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        RvS_VerticalDivider()

        // Odd half moves sit in the middle of the row and keep square corners; even ones end the
        // row and get rounded right corners, mirroring the move-number box's rounded left side.
        val side = if (halfMove % 2 == 1)
            RoundedCornerShape(0.dp) else RoundedCornerShape(
            topStart = 0.dp,
            bottomStart = 0.dp,
            topEnd = 12.dp,
            bottomEnd = 12.dp
        )


        // The selected cell uses primary; the text colour below switches to onPrimary in the same
        // case so it stays readable.
        val container = if (selected)
            MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clip(side)
                .background(container)
                .padding(start = 10.dp, top = 4.dp, bottom = 4.dp),
            contentAlignment = Alignment.Center
        ) {

            // notation if non edited, else notation->editedNotation
            val moveText = if (editedNotation != null)
                "$notation->$editedNotation" else notation

            Text(
                text = moveText,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("move_$halfMove"),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimaryContainer
                )
            )

            // Accuracy is mapped to a colour by toColor; placeholders pass -1f, but the
            // blank-notation check keeps the dot from being drawn for them.
            if (notation.isNotBlank()) {
                // Circle dot for accuracy
                Box(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .size(7.dp)
                        .shadow(2.dp, shape = RoundedCornerShape(7.dp), clip = true)
                        .clip(RoundedCornerShape(7.dp))
                        .background(color = accuracy.toColor())
                        .shadow(2.dp, shape = RoundedCornerShape(7.dp), clip = true)
                        .align(Alignment.TopEnd)
                )
            }

            // SHOW WARNING ICON
            if (notation.isNotBlank() && !allowed) {
                // Shown only for recorded half moves beyond maxSupportedHalfMove, as computed in
                // MoveView, and aligned to the end of the cell so it does not cover the text
                // start.
                Icon(
                    Icons.Default.Warning, contentDescription = "Warn",
                    Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                        .padding(end = 4.dp)
                        .align(Alignment.CenterEnd),
                    tint = MaterialTheme.colorScheme.error
                )
            }

        }
    }
}
