/*
 * Shows one selected game read-only: the players and their results, a board and the move sheet,
 * plus two buttons that step back and forward through the half-moves. Game data comes from the
 * shared GameSelectedViewModel, while board position, move list, sound events and invalidation
 * come from a screen-scoped GameViewViewModel. That view model is loaded once from the shared one,
 * and its sound events are then fed to a sound player. Every way of changing the position (sheet
 * taps and the two buttons) goes through setToMove, so the board, the sheet and the buttons always
 * read the same currentHalfMove state.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.PlayerView
import com.belvador.chessscanner.core.ui.core.ResultViewer
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_RepeatingButton
import com.belvador.chessscanner.core.ui.core.SheetViewerSimple
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_chess.presentation.ChessView
import com.belvador.chessscanner.feature_chess.presentation.rememberChessSoundPlayer
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import timber.log.Timber

@Composable
fun ColumnScope.GameViewScreen(navController: NavController, gameSelectedViewModel: GameSelectedViewModel) {
    TrackScreenViewEvent(Page.GameView)
    // Resolved through Hilt, so the view model outlives recomposition and configuration changes;
    // after a rotation, both layouts read the same position and half-move state.
    val viewModel = hiltViewModel<GameViewViewModel>()

    val player = rememberChessSoundPlayer()

    val context = LocalContext.current

    // The constant key runs this block once per entry into composition. Loading comes first, so
    // sound collection starts only after load returns. The collection then suspends for as long as
    // the screen stays composed, so any code placed after it in this block would never run.
    LaunchedEffect(key1 = true) {
        Timber.e("LOAD!")
        viewModel.load(context, gameSelectedViewModel)

        // debounce(40) passes an event only if no newer one follows within 40 ms, so fast stepping
        // plays just the last move's sound. collectLatest cancels a sound still being processed
        // when a newer event arrives.
        viewModel.soundEventFlow.debounce(40).collectLatest {
            player.processSoundEvent(it)
        }
    }

    // The header is outside the null check below, so back and edit stay available even when there
    // is no game. The edit action replaces this view with the edit page without a transition.
    RvS_Header(
        title = stringResource(SharedRes.strings.game),
        onBack = {
            navController.navigateUp()
        },
        actions = {
            IconButton(
                onClick = { navController.navigateWithoutAnimation(Page.GameEditView.route) },
                content = `ComposableSingletons$GameViewScreenKt`.`lambda-1`
            )
        },
    )

    // Not scrolled: the spacer below takes the leftover height and pushes the buttons down.
    RvS_Content(
        scrollable = false,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // When the shared view model holds no game, the content area stays empty; none of the
        // board, sheet or buttons is composed.
        gameSelectedViewModel.game?.let {

            Column(
                modifier = Modifier.fillMaxWidth(0.95f).padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // One row per colour, with the player on the left and that side's result text
                // pushed to the right edge. The same result object yields each side's text.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    PlayerView(it.playerWhite, ChessColor.WHITE, Modifier)
                    ResultViewer(it.result.toWhiteUiText())
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    PlayerView(it.playerBlack, ChessColor.BLACK, Modifier)
                    ResultViewer(it.result.toBlackUiText())
                }
            }


            // In landscape the sheet sits on top, and the board shares a row with the buttons. In
            // portrait everything is stacked as board, sheet, spacer, buttons.
            if (isLandscape()) {
                SheetViewerSimple(
                    halfMoves = viewModel.halfMoves,
                    currentHalfMove = viewModel.currentHalfMove,
                    maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
                    setToMove = { index, isRedo -> viewModel.setToMove(index, isRedo) }
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller)
                ) {

                    // doMove does nothing, so the board here is read-only. The position changes
                    // only through the move sheet and the buttons.
                    ChessView(
                        chessViewGameData = viewModel.gameData,
                        doMove = { _, _ -> },
                        modifier = Modifier.fillMaxWidth(1f).aspectRatio(1f),
                        invalidations = viewModel.chessViewInvalidations,
                        loaded = viewModel.loaded,
                        chessEventFlow = viewModel.chessEventFlow,
                        animationData = viewModel.animationData,
                        invalidate = viewModel::invalidate,
                        rotated = viewModel.rotated
                    )

                    // Each target index is computed from currentHalfMove at click time, e.g. at
                    // half-move 5 previous requests 4 and next requests 6. This screen does not
                    // check bounds, so at 0 previous passes -1 to setToMove. The Int the button
                    // hands to the lambda is ignored.
                    ButtonGroup(
                        previousMove = { viewModel.setToMove(viewModel.currentHalfMove.value - 1) },
                        nextMove = { viewModel.setToMove(viewModel.currentHalfMove.value + 1) },
                    )
                }

            } else {

                // Same arguments as the landscape board, so both layouts render from identical
                // view model state.
                ChessView(
                    chessViewGameData = viewModel.gameData,
                    doMove = { _, _ -> },
                    modifier = Modifier.fillMaxWidth(1f).aspectRatio(1f),
                    invalidations = viewModel.chessViewInvalidations,
                    loaded = viewModel.loaded,
                    chessEventFlow = viewModel.chessEventFlow,
                    animationData = viewModel.animationData,
                    invalidate = viewModel::invalidate,
                    rotated = viewModel.rotated
                )
                // Sheet taps pass both an index and a redo flag, while the buttons call the
                // single-argument setToMove.
                SheetViewerSimple(
                    halfMoves = viewModel.halfMoves,
                    currentHalfMove = viewModel.currentHalfMove,
                    maxSupportedRedoHalfMove = viewModel.maxSupportedRedoHalfMove,
                    setToMove = { index, isRedo -> viewModel.setToMove(index, isRedo) }
                )
                Spacer(Modifier.weight(1f))
                ButtonGroup(
                    previousMove = { viewModel.setToMove(viewModel.currentHalfMove.value - 1) },
                    nextMove = { viewModel.setToMove(viewModel.currentHalfMove.value + 1) },
                )
            }
        }

    }
}

/**
 * Lays out the two step buttons centred with 10 dp between them. Both buttons use the same play
 * drawable, and only the previous one is flipped. Each receives its callback directly as onClick,
 * so the callback's Int argument is whatever the button supplies.
 */
@Composable
private fun ButtonGroup(
    previousMove: (Int) -> Unit,
    nextMove: (Int) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // The play icon mirrored horizontally serves as the "previous" arrow.
        RvS_RepeatingButton(
            icon = Resource.PainterResource(
                painter = R.drawable.play
            ),
            size = IconButtonSize.LARGE,
            modifier = Modifier.scale(scaleX = -1f, scaleY = 1f),
            onClick = previousMove
        )
        // Unmirrored play icon, pointing forward for the next half-move.
        RvS_RepeatingButton(
            icon = Resource.PainterResource(
                painter = R.drawable.play
            ),
            size = IconButtonSize.LARGE,
            onClick = nextMove
        )
    }
}
