/*
 * Shows a chess game for editing. The header has a back button and a save action, followed by the
 * board, both players with their results, the move sheet and a row of tool buttons. In landscape
 * these sit side by side; in portrait they are stacked. GameEditViewScreen loads the given game
 * into a GameEditViewViewModel once, then forwards that view model's sound events to the sound
 * player and its UI events to UiEventHandler. Board, sheet and move-button callbacks go back to
 * the view model, which holds the half-moves, the current position and the dialog flags read here.
 * A promotion move is kept in screen state from the moment the board reports it until the user
 * picks a piece.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toChessColor
import com.belvador.chessscanner.core.ui.core.PlayerView
import com.belvador.chessscanner.core.ui.core.ResultViewer
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_RepeatingButton
import com.belvador.chessscanner.core.ui.core.SheetViewer
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogDeleteMoves
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessView
import com.belvador.chessscanner.feature_chess.presentation.PromotionDialog
import com.belvador.chessscanner.feature_chess.presentation.rememberChessSoundPlayer
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import timber.log.Timber
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * Needs an enclosing ColumnScope. It only renders game content when game is non-null, but the
 * delete dialog and the subscription sheet are composed either way.
 */
@OptIn(ExperimentalSharedTransitionApi::class, FlowPreview::class)
@Composable
fun ColumnScope.GameEditViewScreen(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    globalViewModel: GlobalViewModel,
    navController: NavController,
    game: GameData?,
    onReloadGames: () -> Unit,
    save: (GameData) -> Unit,
) {
    TrackScreenViewEvent(Page.GameEditView)
    val analyticsHelper = LocalAnalyticsHelper.current
    val uriHandler = LocalUriHandler.current

    // hiltViewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel: GameEditViewViewModel = hiltViewModel()
    val player = rememberChessSoundPlayer()
    val context = LocalContext.current

    // Makes the SharedTransitionScope the receiver so ChessBoard, an extension on that scope, can
    // be called below.
    with(sharedTransitionScope) {
        // Move waiting for the user to pick a promotion piece
        var promotionMove by remember { mutableStateOf<ChessMove?>(null) }

        // LaunchedEffect(true) starts once when this enters composition and is not restarted by
        // recomposition. load runs before collection starts. collectLatest never returns, which is
        // why events are collected in a second effect. With debounce(40), when sound events arrive
        // less than 40 ms apart, only the last one is played.
        LaunchedEffect(true) {
            viewModel.load(context, game)
            viewModel.soundEventFlow
                .debounce(40)
                .collectLatest { soundEvent -> player.processSoundEvent(soundEvent) }
        }
        LaunchedEffect(true) {
            // A new UiEventHandler is built for each event and invoked with it, so it always sees
            // the current callbacks and context.
            viewModel.eventFlow
                .collectLatest { event ->
                    UiEventHandler(onReloadGames, save, context, uriHandler)(event)
                }
        }

        RvS_Header(title = stringResource(SharedRes.strings.edit_game),
            onBack = {
                navController.navigateUp()
            },
            actions = {
                IconButton(onClick = SaveMoves(analyticsHelper, viewModel), content = `lambda-1`)
            }
        ) {}

        RvS_Content(
            horizontalPadding = 0.dp,
            scrollable = false,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // This flag is shared by the dialog and the delete button in ButtonGroup, which sets
            // it to true.
            var showDeleteMovesDialog by remember { mutableStateOf(false) }
            // The dialog is given the notation of the half-move just before the current position.
            // At currentHalfMove 3 that is index 2; at 0 the index is -1 and getOrNull passes
            // null.
            DialogDeleteMoves(
                showDeleteMovesDialog,
                viewModel.halfMoves.getOrNull(viewModel.currentHalfMove.value - 1)?.finalMoveNotation,
                remember { { showDeleteMovesDialog = false } },
                remember {
                    {
                        // The moves are deleted first, then the dialog is closed, on confirm only.
                        viewModel.deleteMoves()
                        showDeleteMovesDialog = false
                    }
                }
            )

            if (game != null) {
                // The landscape layout gives the board column weight 1 and the side column weight
                // 0.75, so the board takes 1/1.75, about 57%, of the width.
                if (isLandscape()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ChessBoard(
                                animatedVisibilityScope = animatedVisibilityScope,
                                data = game,
                                viewModel = viewModel,
                                promotionMove = promotionMove,
                                setPromotionMove = { promotionMove = it },
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .weight(1f)
                            )
                        }

                        Column(
                            modifier = Modifier.weight(0.75f)
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
                        ) {
                            PlayerInfo(game)
                            // Only the landscape sheet passes scrollOffset -150; the portrait one
                            // keeps the default.
                            SheetViewer(
                                halfMoves = viewModel.halfMoves,
                                currentHalfMove = viewModel.currentHalfMove,
                                maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
                                setToMove = { direction, isAnimate -> viewModel.setToMove(direction, isAnimate) },
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 16.dp),
                                scrollOffset = -150
                            )
                            // Both layout branches pass identical arguments to ButtonGroup, so a
                            // change must be made in both.
                            ButtonGroup(
                                model = globalViewModel,
                                currentHalfMove = viewModel.currentHalfMove,
                                halfMovesSize = { viewModel.halfMoves.size },
                                rotate = { viewModel.rotate() },
                                setToMove = { direction, isAnimate -> viewModel.setToMove(direction, isAnimate) },
                                showDeleteMovesDialog = { showDeleteMovesDialog = true },
                                toggleEngine = ToggleEngine(viewModel, globalViewModel),
                                onLichess = OpenInLichess(globalViewModel, viewModel)
                            )
                        }
                    }
                } else {
                    // In portrait the order is players, board, a sheet of fixed 120 dp height,
                    // then buttons. The board's weight(1f) takes the height left over, and
                    // aspectRatio keeps it square.
                    PlayerInfo(game, Modifier.fillMaxWidth())

                    ChessBoard(
                        animatedVisibilityScope = animatedVisibilityScope,
                        data = game,
                        viewModel = viewModel,
                        promotionMove = promotionMove,
                        setPromotionMove = { promotionMove = it },
                        modifier = Modifier
                            .aspectRatio(1f)
                            .weight(1f)
                    )

                    SheetViewer(
                        halfMoves = viewModel.halfMoves,
                        currentHalfMove = viewModel.currentHalfMove,
                        maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
                        setToMove = { direction, isAnimate -> viewModel.setToMove(direction, isAnimate) },
                        modifier = Modifier
                            .height(120.dp)
                            .padding(horizontal = 16.dp)
                    )

                    ButtonGroup(
                        model = globalViewModel,
                        currentHalfMove = viewModel.currentHalfMove,
                        halfMovesSize = { viewModel.halfMoves.size },
                        rotate = { viewModel.rotate() },
                        setToMove = { direction, isAnimate -> viewModel.setToMove(direction, isAnimate) },
                        showDeleteMovesDialog = { showDeleteMovesDialog = true },
                        toggleEngine = ToggleEngine(viewModel, globalViewModel),
                        onLichess = OpenInLichess(globalViewModel, viewModel)
                    )
                }
            }

            // Sits outside the game null check, so the sheet can appear even with no game.
            // Dismissing it clears the flag through hideSubscriptionSheet.
            if (viewModel.showSubscriptionSheet) {
                SubscriptionSheet(globalViewModel) {
                    viewModel.hideSubscriptionSheet()
                }
            }
        }
    }
}

/**
 * Shows one row per side, white first, each pairing the player with that side's result text from
 * toWhiteUiText or toBlackUiText.
 */
@Composable
fun PlayerInfo(
    game: GameData,
    modifier: Modifier = Modifier
){

    Column(
        modifier = modifier
            .padding(MaterialTheme.spacing.small, 12.dp, MaterialTheme.spacing.small, 0.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween)
        {
            PlayerView(
                player = game.playerWhite,
                color = ChessColor.WHITE,
                modifier = Modifier
            )
            ResultViewer(game.result.toWhiteUiText())
        }

        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween)
        {
            PlayerView(
                player = game.playerBlack,
                color = ChessColor.BLACK,
                modifier = Modifier
            )
            ResultViewer(game.result.toBlackUiText())
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun SharedTransitionScope.ChessBoard(
    animatedVisibilityScope: AnimatedVisibilityScope,

    data: GameData?,
    viewModel: GameEditViewViewModel,
    promotionMove: ChessMove?,
    modifier: Modifier,
    setPromotionMove: (ChessMove) -> Unit
) {
    Box (
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The dialog's piece colour comes from the side to move in the view model's game data.
        PromotionDialog(
            showDialog = viewModel.showPromotionDialog,
            color = viewModel.gameData.colorToMove.toChessColor(),
            onPieceSelected = { pieceType ->
                Timber.d("PieceType: $pieceType")

                promotionMove?.let { move ->
                    move.promotionPieceType = pieceType
                    // The stored move is changed in place before it is passed on, so doMove
                    // receives the chosen promotion piece.
                    viewModel.doMove(move, true)
                }

                viewModel.hidePromotionDialog()
            },
            modifier = Modifier.align(Alignment.CenterStart)
        )


        // sharedElement pairs elements that use the same key across the transition, so "board_"
        // plus the game id must match on both screens; bounds animate over 500 ms. Without data
        // the board gets a plain Modifier and no shared animation.
        val sharedModifier = if(data != null) {
            Modifier.sharedElement(
                rememberSharedContentState(key = "board_${data.id}"),
                animatedVisibilityScope = animatedVisibilityScope,
                boundsTransform = { _, _ ->
                    tween(500)
                },
            )
        } else {Modifier}

        // Remembered without keys, so the first setPromotionMove and viewModel are kept. This
        // still works because setPromotionMove writes to the same remembered state.
        val sharedOnPromotion: (ChessMove) -> Unit = remember {{
                setPromotionMove(it)
                viewModel.showPromotionDialog()
            }
        }


        // In portrait, aspectRatio's second argument makes the height constraint apply first; in
        // landscape the width constraint applies first.
        ChessView(
            modifier = Modifier
                .padding(end = 0.dp)
                .fillMaxWidth(1f)
                .aspectRatio(1f, !isLandscape())
            ,
            chessViewGameData = viewModel.gameData,
            service = viewModel.possibleMovesService,
            doMove = { chessMove, remember ->  viewModel.doMove(chessMove, remember) },
            boxModifier = sharedModifier,
            invalidations = viewModel.chessViewInvalidations,
            loaded = viewModel.loaded,
            rotated = viewModel.rotated,
            selectionEnabled = true,
            chessEventFlow = viewModel.chessEventFlow,
            evaluation = viewModel.bestEvaluation,
            animationData = viewModel.animationData,
            invalidate = viewModel::invalidate,

            onPromotion = sharedOnPromotion
        )
    }

}



/**
 * Receives currentHalfMove as State rather than Int. This lets the remembered lambdas read the
 * live position when they run, not the value from their first composition.
 */
@Composable
private fun ButtonGroup(
    model: GlobalViewModel,
    currentHalfMove: State<Int>,
    halfMovesSize: () -> Int,
    rotate: () -> Unit,
    setToMove: (direction: Int, isAnimate: Boolean) -> Unit,
    showDeleteMovesDialog: () -> Unit,
    toggleEngine: (isPressedEvent: Boolean) -> Unit,
    onLichess: () -> Unit,

) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // Only the first few steps of a held button are animated
        val previousMoveLambda = remember { { repeatCount: Int -> setToMove(currentHalfMove.value - 1, repeatCount < 4) } }
        // Each step targets one half-move past the live position, for example from 10 to 11. It
        // animates while repeatCount is below 4.
        val nextMoveLambda = remember { { repeatCount: Int -> setToMove(currentHalfMove.value + 1, repeatCount < 4) } }

        // Deleting is allowed only when the position is before the end. With 8 half-moves,
        // position 5 gives true and position 8 gives false.
        val canDeleteMoves by remember { derivedStateOf { currentHalfMove.value < halfMovesSize() } }
        RvS_IconButton(
            icon = Resource.ImageVectorResource(Icons.Default.Refresh),
            onClick = rotate,
            size = IconButtonSize.LARGE,
            isColored = false,
        )

        // The same play icon, mirrored horizontally by scale(-1f, 1f), serves as the back button.
        // It is disabled at position 0.
        RvS_RepeatingButton(
            icon = Resource.PainterResource(R.drawable.play),
            modifier = Modifier.scale(-1f, 1f),
            size = IconButtonSize.LARGE,
            onClick = previousMoveLambda,
            enabled = currentHalfMove.value > 0,
            isColored = false,
            maxDelayMillis = 300L,
            minDelayMillis = 70L,
            testTag = "btnPreviousMove"
        )

        RvS_RepeatingButton(
            icon = Resource.PainterResource(R.drawable.play),
            size = IconButtonSize.LARGE,
            onClick = nextMoveLambda,
            enabled = currentHalfMove.value + 1 <= halfMovesSize(),
            isColored = false,
            maxDelayMillis = 300L,
            minDelayMillis = 70L,
            testTag = "btnNextMove"
        )

        RvS_IconButton(
            icon = Resource.ImageVectorResource(Icons.Default.Delete),
            onClick = showDeleteMovesDialog,
            size = IconButtonSize.LARGE,
            isWarning = true,
            enabled = canDeleteMoves
        )

        // Switches the engine evaluation on and off; unpaid, the callback opens the paywall.
        var engineOn by remember { mutableStateOf(false) }
        // toggleEngine runs on every click. When not subscribed, engineOn is not flipped, so it
        // receives the unchanged value. The button pulses until subscribed and is coloured while
        // engineOn is true.
        RvS_IconButton(
            icon = Resource.PainterResource(SharedRes.images.analyse.drawableResId),
            onClick = { if (model.isSubscribed()) engineOn = !engineOn; toggleEngine(engineOn) },
            size = IconButtonSize.LARGE,
            isColored = engineOn,
            pulsing = !model.isSubscribed(),
            testTag = "btnEngine"
        )

        // Always coloured, and it pulses while the user is not subscribed, like the engine button.
        RvS_IconButton(
            icon = Resource.PainterResource(SharedRes.images.lichess.drawableResId),
            onClick = onLichess,
            size = IconButtonSize.LARGE,
            isColored = true,
            pulsing = !model.isSubscribed()
        )
    }
}
