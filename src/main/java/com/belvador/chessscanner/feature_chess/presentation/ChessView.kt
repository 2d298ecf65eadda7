/*
 * Draws an interactive chess board with an optional evaluation bar to its left, inside a Row.
 * ChessView gets a ChessViewModel from Hilt and, once, gives it the moves service and forwards
 * each ChessEvent from the flow to handleChessEvent. Taps and drags on the board go to gesture
 * handlers that share one remembered boardSize state with the draw callbacks and the canvas size
 * handler. The measured column height is kept in cardHeight, so EvaluationBar can match the
 * board's height. A second canvas is drawn over the board for arrows, the dragged piece and
 * animations, and a small card covers the centre while loaded is false.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.graphics.BitmapFactory
import android.graphics.Paint
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.hilt.navigation.compose.hiltViewModel
import com.belvador.chessscanner.core.toDp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_chess.domain.data.AnimationData
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_chess.presentation.components.ChessAnimationCanvas
import com.belvador.chessscanner.feature_stockfish.domain.Evaluation
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Six entries holding each value from 0 to 5 once, the same count the sprite sheet width is
 * divided by in ChessView.
 */
val PIECE_X_INDICES =
    intArrayOf(
        5,
        3,
        2,
        4,
        1,
        0,
    )

val PIECE_Y_INDICES =
    intArrayOf(
        0,
        1,
    )

/**
 * Used for the outer frame border of the board below.
 */
val FIELD_COLOR_DARK = Color(0xffa36609)
val FIELD_COLOR_LIGHT = Color(0xffffd9a0)

@Composable
fun ChessView(
    chessViewGameData: ChessViewGameData,
    service: PossibleMovesService? = null,
    doMove: (move: ChessMove, thinking: Boolean) -> Unit,
    modifier: Modifier,
    rowModifier: Modifier = Modifier.fillMaxWidth().aspectRatio(1f, true),
    boxModifier: Modifier = Modifier,
    invalidations: State<Int>,
    loaded: Boolean,
    rotated: Boolean = false,
    drawArrows: Boolean = true,
    selectionEnabled: Boolean = true,
    chessEventFlow: Flow<ChessEvent>? = null,
    evaluation: State<Evaluation?> = mutableStateOf(null),
    animationData: AnimationData,
    invalidate: () -> Unit = ({}),
    onPromotion: (move: ChessMove) -> Unit = ({}),
) {
    // Scoped to the nearest ViewModelStoreOwner, so every ChessView under the same owner shares
    // one ChessViewModel.
    val viewModel = hiltViewModel<ChessViewModel>()
    val context = LocalContext.current

    // The key never changes, so this runs once while ChessView stays in composition.
    // setMovesService must come first because collectLatest suspends until the flow completes. If
    // a newer event arrives, the handling of the current one is cancelled.
    LaunchedEffect(true) {
        viewModel.setMovesService(service)
        chessEventFlow?.collectLatest { event ->
            handleChessEvent(event, viewModel, context)
        }
    }

    // Starts at 0dp, so the evaluation bar has no height until the column below reports its first
    // size.
    val cardHeight = remember { mutableStateOf(0.dp) }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Placed before the board column, so it sits on the left and takes width from the Row
        // before the column does.
        EvaluationBar(evaluation, cardHeight)
        Column(
            modifier =
                modifier
                    .onSizeChanged { size -> cardHeight.value = size.height.toDp() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BoxWithConstraints(
                modifier = boxModifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                val boardSize =
                    remember {
                        // min never exceeds max, so this is the smaller of minWidth and minHeight.
                        // With fillMaxWidth and weight both axes are fixed, so a 360dp by 420dp
                        // box gives 360dp. There are no remember keys, so later changes reach
                        // boardSize only through the canvas size handler.
                        mutableStateOf(min(min(minWidth, maxWidth), min(minHeight, maxHeight)))
                    }
                // One board unit is 1/1200 of the board's pixel size. At density 3, 360dp is
                // 1080px, which gives dx = 0.9, so the outer border is 2.7 and the inner border is
                // 1.8, both used as dp.
                val dx = boardSize.value.toPx() / 1200

                // The two borders with matching padding inset the canvases by 5 * dx on each side.
                // The outer frame uses the dark field colour.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .border((3 * dx).dp, FIELD_COLOR_DARK)
                            .padding((3 * dx).dp)
                            .border((2 * dx).dp, Color(0xff744703))
                            .padding((2 * dx).dp)
                            .testTag("chessboard"),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // These four colours are passed as they are to ChessViewDrawCanvas.
                    val colorBis = Color(0xff408fc2)
                    val colorBis1 = Color(0xffb67512)
                    val colorBis2 = Color(0xff5baad9)
                    val colorBis3 = Color(0xffd3a867)

                    // Decoded once per composition of this Box, not on every recomposition.
                    val fullBmp = remember { BitmapFactory.decodeResource(context.resources, SharedRes.images.pieces.drawableResId) }
                    // Integer division into six equal columns, so a 1000px wide sheet gives 166px
                    // and drops the remainder.
                    val singleBitmapLength = remember { fullBmp.width / 6 }
                    // Not remembered, so a new Paint is made on every recomposition.
                    val paint = Paint()
                    // The key is the remembered state object, not its value, so this handler is
                    // built once per boardSize holder.
                    val onSizeChanged = remember(boardSize) { ChessViewCanvasSizeChangeHandler(boardSize) }
                    var boardCanvasModifier = Modifier.fillMaxSize().onSizeChanged(onSizeChanged)

                    // Gestures are attached only when selection is on. Each pointerInput restarts
                    // when rotated changes. Changes to the other captured arguments do not restart
                    // it.
                    if (selectionEnabled) {
                        boardCanvasModifier =
                            boardCanvasModifier
                                .pointerInput(rotated) { detectChessTaps(boardSize, rotated, chessViewGameData, viewModel, onPromotion, doMove) }
                                .pointerInput(rotated) { ChessViewDragGestureHandler(boardSize, rotated, chessViewGameData, viewModel, onPromotion, doMove)(this) }
                    }

                    // ChessViewDrawCanvas builds a draw function that is applied to this canvas's
                    // DrawScope.
                    Canvas(modifier = boardCanvasModifier) {
                        ChessViewDrawCanvas(
                            boardSize,
                            viewModel,
                            invalidations,
                            rotated,
                            colorBis,
                            colorBis1,
                            colorBis2,
                            colorBis3,
                            chessViewGameData,
                            animationData,
                            fullBmp,
                            singleBitmapLength,
                            paint,
                        )(this)
                    }
                    val draggingPieceData = viewModel.draggingPieceData
                    val chessArrowsToDraw = chessViewGameData.chessArrowsToDraw
                    // Built once per boardSize holder, just like the size-change handler, so the
                    // overlay reads the same board size.
                    val remember =
                        remember(boardSize) { ChessViewCanvasSizeProvider(boardSize) }
                    // The overlay is composed after the board canvas and is drawn on top of it. It
                    // gets the same modifier chain, including the gesture handlers when selection
                    // is on.
                    ChessAnimationCanvas(
                        chessArrowsToDraw,
                        rotated,
                        drawArrows,
                        fullBmp,
                        draggingPieceData,
                        boardCanvasModifier,
                        remember,
                        animationData,
                        invalidate,
                    )

                    // A 90dp card centred over the board with empty content, shown only while
                    // loading.
                    if (!loaded) {
                        RvS_Card(
                            modifier =
                                Modifier
                                    .align(Alignment.Center)
                                    .size(90.dp)
                                    .testTag("boardLoading"),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                            contentPadding = PaddingValues(MaterialTheme.spacing.smaller),
                            cardModifier = Modifier.fillMaxSize(),
                        ) {
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a vertical bar 30dp wide whose height follows cardHeight, so it lines up with the board
 * column. When an evaluation is present, its score is animated into a
 * ChessViewEvaluationBarDrawBehind drawn over the primary container colour. A negative depth shows
 * a plain neutral block instead. The score text from toScoreText appears under the bar.
 */
@Composable
private fun EvaluationBar(
    evaluation: State<Evaluation?>,
    cardHeight: State<Dp>,
) {
    // This empty tagged Box appears as soon as the evaluation is non-null, without waiting for the
    // enter animation.
    if (evaluation.value != null) Box(modifier = Modifier.testTag("evaluationBar"))

    // While the exit animation runs the value is already null, so the let block below composes
    // nothing and the bar disappears at once.
    AnimatedVisibility(visible = evaluation.value != null, label = "") {
        // After 7dp of padding on each side, the bordered bar inside is 16dp wide.
        val barWidth = 30.dp
        Column(
            modifier = Modifier.width(barWidth).height(cardHeight.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            evaluation.value?.let {
                val shape = RoundedCornerShape(8.dp)
                val baseColor = MaterialTheme.colorScheme.primary
                Column(
                    modifier =
                        Modifier
                            .padding(horizontal = 7.dp)
                            .weight(1f)
                            .clip(shape)
                            .border(2.dp, baseColor, shape),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Moves between scores over 600ms, so each new evaluation slides instead of
                    // jumping.
                    val value =
                        animateFloatAsState(
                            it.floatScore,
                            tween(600),
                            label = "",
                        )
                    // Only a non-negative depth gets the score fill. Any negative depth gets the
                    // neutral block below.
                    if (it.depth >= 0) {
                        val onPrimaryContainerColor = MaterialTheme.colorScheme.onPrimaryContainer
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .background(MaterialTheme.colorScheme.primaryContainer)
                                    .drawBehind(
                                        remember(onPrimaryContainerColor, barWidth, cardHeight, value, baseColor) {
                                            ChessViewEvaluationBarDrawBehind(onPrimaryContainerColor, barWidth, cardHeight, value, baseColor)
                                        },
                                    ),
                        )
                    } else {
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .background(ColorPalette.COLOR_NEUTRAL_20),
                        )
                    }
                }
                // Kept to one line without wrapping, under the bar and inside the 30dp column.
                Text(
                    text = it.toScoreText(),
                    modifier =
                        Modifier.testTag("evaluationValue"),
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
