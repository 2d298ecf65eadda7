/*
 * Composes the game review page inside a column: a header, a square board with a promotion picker,
 * a move sheet, a row of navigation and action buttons, and a next-step button. All game state
 * lives in a Hilt-provided QrCodeGameViewModel. The screen reads that state on each recomposition
 * and forwards input through small action objects. Two effects start once: one routes view-model
 * events to navigation and links, and the other loads the game and then plays move sounds.
 * Promotion takes two steps: the board reports the move, the screen stores it, and the picker
 * completes it.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toChessColor
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_RepeatingButton
import com.belvador.chessscanner.core.ui.core.SheetViewer
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogDeleteMoves
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogLoadingLichess
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessView
import com.belvador.chessscanner.feature_chess.presentation.PromotionDialog
import com.belvador.chessscanner.feature_chess.presentation.rememberChessSoundPlayer
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * Shows the game read from a QR code or share link on a board. Moves can be stepped through,
 * corrected and deleted; the next step hands the game to qrCodeViewModel and opens the metadata
 * page.
 */
@OptIn(FlowPreview::class)
@Composable
fun ColumnScope.QrCodeViewGameScreen(
    navController: NavController,
    globalViewModel: GlobalViewModel,
    qrCodeViewModel: QrCodeViewModel,
) {
    TrackScreenViewEvent(Page.QrCodeViewGame)
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, normally the
    // navigation back-stack entry. It therefore survives recomposition but not leaving the route.
    val viewModel: QrCodeGameViewModel = hiltViewModel()
    val player = rememberChessSoundPlayer()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // remember keeps these flags across recomposition but not across configuration changes, since
    // rememberSaveable is not used.
    val showDeleteMovesDialog = remember { mutableStateOf(false) }
    // Move waiting for the user to pick a promotion piece
    val promotionMove = remember { mutableStateOf<ChessMove?>(null) }

    // Events are collected before load starts, so an invalid code's event is not missed.
    LaunchedEffect(true) {
        // Keyed on the constant true, this starts once and is cancelled only when the screen
        // leaves composition. The collector captures this composition's uriHandler, context and
        // navController.
        viewModel.eventFlow.collect(QrCodeGameViewEventCollector(uriHandler, context, navController))
    }
    // load runs before the sound collection starts; collectLatest never returns.
    LaunchedEffect(true) {
        viewModel.load(context, globalViewModel)
        // debounce(40) emits an event only after 40 ms with no newer one. For example, events at
        // 0, 20 and 50 ms yield one sound, for the 50 ms event, at 90 ms. collectLatest cancels a
        // handler that is still suspended when the next event arrives.
        viewModel.soundEventFlow.debounce(40).collectLatest { ChessSoundEventHandler(player)(it) }
    }

    RvS_Header(
        title = stringResource(SharedRes.strings.page_game_view),
        onBack = { navController.navigateUp() },
    )

    RvS_Content(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // currentHalfMove counts the moves already played, so index currentHalfMove - 1 is the
        // last one on the board (3 gives halfMoves[2]). At 0, getOrNull(-1) returns null and the
        // dialog gets no notation.
        DialogDeleteMoves(
            showDeleteMovesDialog.value,
            viewModel.halfMoves.getOrNull(viewModel.currentHalfMove.value - 1)?.finalMoveNotation,
            CloseDeleteMovesDialogAction(showDeleteMovesDialog),
            CloseAndDeleteMovesAction(viewModel, showDeleteMovesDialog)
        )
        DialogLoadingLichess(viewModel.showLichessDialog)

        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The picker's colour is the side to move in the current position. Choosing a piece
            // sets it on the stored move, plays that move with animation and hides the picker. If
            // no move is stored, the picker just closes.
            PromotionDialog(
                showDialog = viewModel.showPromotionDialog,
                color = viewModel.gameData.colorToMove.toChessColor(),
                onPieceSelected = { pieceType ->
                    promotionMove.value?.let { move ->
                        move.promotionPieceType = pieceType
                        viewModel.doMove(move, true)
                    }
                    viewModel.hidePromotionDialog()
                },
                modifier = Modifier.align(Alignment.CenterStart)
            )
            // Ordinary moves go straight to viewModel.doMove. A promotion is not played here but
            // stored and handed to the picker. Rotation, invalidations and loaded state are all
            // read from the view model, so the board keeps no local copy of them.
            ChessView(
                chessViewGameData = viewModel.gameData,
                service = viewModel.possibleMovesService,
                doMove = { move, animation -> viewModel.doMove(move, animation) },
                modifier = Modifier.fillMaxWidth(),
                invalidations = viewModel.chessViewInvalidations,
                loaded = viewModel.loaded,
                rotated = viewModel.rotated,
                chessEventFlow = viewModel.chessEventFlow,
                evaluation = viewModel.bestEvaluation,
                animationData = viewModel.animationData,
                invalidate = viewModel::invalidate,
                onPromotion = {
                    PromotionMoveSetter(promotionMove)(it)
                    viewModel.showPromotionDialog()
                }
            )
        }

        // Tapping a move in the sheet jumps the board through SetToMoveHandler. The fixed 120dp
        // height keeps the board's space stable as moves are added.
        SheetViewer(
            halfMoves = viewModel.halfMoves,
            currentHalfMove = viewModel.currentHalfMove,
            maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
            setToMove = SetToMoveHandler(viewModel),
            modifier = Modifier
                .height(120.dp)
                .padding(horizontal = 16.dp)
        )

        // halfMoveCount is invoked each time the enabled flags below are read, so they follow the
        // current move list.
        val halfMoveCount = HalfMoveCountProvider(viewModel)
        val setToMoveAt = SetToMoveAtHandler(viewModel)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
        ) {
            RvS_IconButton(
                icon = Resource.ImageVectorResource(Icons.Default.Refresh),
                onClick = RotateAction(viewModel),
                size = IconButtonSize.LARGE,
                isColored = false,
            )
            // The same play icon, mirrored by scale(-1, 1), serves as the back arrow. It steps one
            // half-move back and is disabled at position 0.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(R.drawable.play),
                modifier = Modifier.scale(-1f, 1f),
                size = IconButtonSize.LARGE,
                onClick = { setToMoveAt(viewModel.currentHalfMove.value - 1, true) },
                enabled = viewModel.currentHalfMove.value > 0,
                isColored = false,
                testTag = "btnPreviousMove"
            )
            // With 10 half-moves at position 10, Next (11 <= 10) and Delete (10 < 10) are both
            // disabled, while Previous stays enabled.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(R.drawable.play),
                size = IconButtonSize.LARGE,
                onClick = { setToMoveAt(viewModel.currentHalfMove.value + 1, true) },
                enabled = viewModel.currentHalfMove.value + 1 <= halfMoveCount(),
                isColored = false,
                testTag = "btnNextMove"
            )
            RvS_IconButton(
                icon = Resource.ImageVectorResource(Icons.Default.Delete),
                onClick = ShowDeleteMovesDialogAction(showDeleteMovesDialog),
                size = IconButtonSize.LARGE,
                isWarning = true,
                enabled = viewModel.currentHalfMove.value < halfMoveCount()
            )
            // The Lichess and Chess.com buttons pulse for unsubscribed users. What a tap does for
            // each user is decided inside the two action objects, which receive both view models.
            RvS_IconButton(
                icon = Resource.PainterResource(SharedRes.images.lichess.drawableResId),
                onClick = OpenInLichessAction(globalViewModel, viewModel),
                size = IconButtonSize.LARGE,
                isColored = true,
                pulsing = !globalViewModel.isSubscribed()
            )
            RvS_IconButton(
                icon = Resource.PainterResource(SharedRes.images.chesscom.drawableResId),
                onClick = OpenInChessComAction(globalViewModel, viewModel),
                size = IconButtonSize.LARGE,
                isColored = true,
                pulsing = !globalViewModel.isSubscribed()
            )
        }

        // Disabled while viewModel.loading is true, so the game cannot be handed on before loading
        // finishes.
        RvS_Button(
            text = stringResource(SharedRes.strings.next_step),
            enabled = !viewModel.loading,
            testTag = "btnNextStep",
            onClick = ApplyGameAndNavigateAction(qrCodeViewModel, viewModel, globalViewModel, navController)
        )

        // The sheet is composed only while the view model's flag is set. It receives
        // HideSubscriptionSheetAction to close itself through the view model.
        if (viewModel.showSubscriptionSheet) {
            SubscriptionSheet(globalViewModel, HideSubscriptionSheetAction(viewModel))
        }
    }
}
