/*
 * Draws the animated layer that sits over a chessboard: a piece sliding from its start square to
 * its target, a captured piece that stays until late in the slide, a two-phase king-then-rook
 * motion for castling, a piece following the user's drag, and optional arrows. Events from
 * AnimationData's flow start a 0-to-1 tween whose value is kept in Compose state, so each frame
 * redraws the Canvas. When the tween reaches 1 it calls AnimationData.done() and then the
 * invalidate callback. Sprites are cut from one sheet bitmap, with the column from PIECE_X_INDICES
 * and the row from PIECE_Y_INDICES by colour.
 */
package com.belvador.chessscanner.feature_chess.presentation.components

import android.graphics.Bitmap
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.belvador.chessscanner.core.drawChessArrow
import com.belvador.chessscanner.feature_chess.domain.data.AnimationData
import com.belvador.chessscanner.feature_chess.domain.data.AnimationEvent
import com.belvador.chessscanner.feature_chess.domain.data.ChessArrow
import com.belvador.chessscanner.feature_chess.domain.data.DraggingPieceData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import com.belvador.chessscanner.feature_chess.domain.data.moveflags.MoveFlags
import com.belvador.chessscanner.feature_chess.presentation.PIECE_X_INDICES
import com.belvador.chessscanner.feature_chess.presentation.PIECE_Y_INDICES
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ChessAnimationCanvas(
    chessArrows: List<ChessArrow>,
    rotated: Boolean,
    drawArrows: Boolean,
    pieces: Bitmap,
    draggingPieceData: DraggingPieceData,
    modifier: Modifier = Modifier,
    canvasSize: () -> Dp,
    animationData: AnimationData,
    invalidate: () -> Unit,
) {
    // Tween progress from 0 to 1. The Canvas lambda reads this state, so each animate callback
    // triggers a redraw.
    var animationValue by remember {
        mutableStateOf(0f)
    }

    // The sheet is treated as six equal columns, so a 600-pixel-wide bitmap gives 100-pixel
    // sprites. This is remembered without a key, so it keeps the width of the first bitmap passed
    // in.
    val pieceSize = remember {
        pieces.width / 6
    }

    // A constant key starts one collector for the composable's lifetime. collectLatest cancels a
    // running tween when a newer event arrives; a cancelled tween never reaches 1 and so never
    // calls done().
    LaunchedEffect(true) {
        animationData.eventFlow.collectLatest { event ->
            when (event) {
                is AnimationEvent.OnStart -> {
                    animationValue = 0f
                    // hasTarget gates all drawing of the moving piece in the Canvas below.
                    animationData.hasTarget = true
                    animate(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = when (animationData.move?.flag) {
                                MoveFlags.Castling -> {
                                    600
                                }
                                else -> {
                                    300
                                }
                            },
                            delayMillis = if (event.withDelay) 350 else 0,
                        ),
                    ) { value, _ ->
                        animationValue = value
                        // Completion work runs only on the frame whose value is exactly 1f, the
                        // tween's final value.
                        if (value == 1f) {
                            animationData.done()
                            invalidate.invoke()
                        }
                    }
                }
                else -> {}
            }
        }
    }
    Canvas(modifier = modifier) {
        // One square is an eighth of the board side, converted to pixels for this density.
        val squareSize = (canvasSize() / 8).toPx()

        if (animationData.hasTarget) {
            val diffX = animationData.getDiffX()
            val diffY = animationData.getDiffY()
            val piece = animationData.pieceType
            // A piece value of 0 draws nothing.
            if (piece != 0) {
                // Sprite column comes from the colourless piece code minus one, wrapped by the
                // table size; row 0 is used for white and row 1 for any other colour.
                val dx = PIECE_X_INDICES[(Pieces.getPieceWithoutColor(piece) - 1) % PIECE_X_INDICES.size]
                val dy = PIECE_Y_INDICES[if (Pieces.getPieceColor(piece) == Pieces.WHITE) 0 else 1]

                val move = animationData.move
                val i = animationValue

                // The captured piece stays on the target square for the first 80% of the tween,
                // then disappears. It is drawn before the mover, so the arriving piece covers it.
                // Capture values -1 and 0 are skipped.
                if (move != null && move.capturePiece != -1 && animationValue < 0.8f && move.capturePiece != 0) {
                    val dxD =
                        PIECE_X_INDICES[(Pieces.getPieceWithoutColor(move.capturePiece) - 1) % PIECE_X_INDICES.size]
                    val dyD =
                        PIECE_Y_INDICES[if (Pieces.getPieceColor(move.capturePiece) == Pieces.WHITE) 0 else 1]
                    drawImage(
                        image = pieces.asImageBitmap(),
                        srcOffset = IntOffset(
                            x = pieceSize * dxD,
                            y = pieceSize * dyD,
                        ),
                        srcSize = IntSize(pieceSize, pieceSize),
                        dstOffset = IntOffset(
                            x = ((if (rotated) 7 - animationData.getTargetX() else animationData.getTargetX()) * squareSize).toInt(),
                            y = ((if (rotated) animationData.getTargetY() else 7 - animationData.getTargetY()) * squareSize).toInt(),
                        ),
                        dstSize = IntSize(
                            width = squareSize.toInt(),
                            height = squareSize.toInt(),
                        ),
                    )
                }

                // Castling is split into phases: the king moves during the first 80% of the tween
                // and the rook during the last 20%.
                if (move?.flag == MoveFlags.Castling) {
                    val rookStartX = animationData.getRookStartX()
                    val rookStartY = animationData.getRookStartY()
                    val rookTargetX = animationData.getRookTargetX()
                    val rookTargetY = animationData.getRookTargetY()

                    // Worked values: at 0.4 the king is at 0.5 and the rook at 0; at 0.9 the king
                    // is at 1 and the rook at 0.5.
                    val kingProgress = minOf(i / 0.8f, 1f)
                    val rookProgress = maxOf(0f, (animationValue - 0.8f) / (1f - 0.8f))

                    // The rook's sprite column is fixed at table index 3, wrapped by the table
                    // size. Its row reuses the king's row, so both pieces share a colour.
                    val rookColor = 3
                    val rookPieceX = PIECE_X_INDICES[rookColor % PIECE_X_INDICES.size]
                    val rookPieceY = dy

                    var drawRookStartX = rookStartX + (rookTargetX - rookStartX) * rookProgress
                    var drawRookStartY = rookStartY + (rookTargetY - rookStartY) * rookProgress

                    // Rotation mirrors both axes, and the later y flip is then applied
                    // unconditionally. The net effect is that rotated boards flip only x: a
                    // rotated y of 2 becomes 5 and then back to 2.
                    if (rotated) {
                        drawRookStartX = 7 - drawRookStartX
                        drawRookStartY = 7 - drawRookStartY
                    }
                    drawRookStartY = 7 - drawRookStartY

                    var kingDrawX = animationData.getStartX() + diffX * kingProgress
                    var kingDrawY = animationData.getStartY() + diffY * kingProgress

                    if (rotated) {
                        kingDrawX = 7 - kingDrawX
                        kingDrawY = 7 - kingDrawY
                    }
                    kingDrawY = 7 - kingDrawY

                    // Draw the king
                    drawImage(
                        image = pieces.asImageBitmap(),
                        srcOffset = IntOffset(
                            x = pieceSize * dx,
                            y = pieceSize * dy,
                        ),
                        srcSize = IntSize(pieceSize, pieceSize),
                        dstOffset = IntOffset(
                            x = (kingDrawX * squareSize).toInt(),
                            y = (kingDrawY * squareSize).toInt(),
                        ),
                        dstSize = IntSize(
                            width = squareSize.toInt(),
                            height = squareSize.toInt(),
                        ),
                    )
                    // The rook is drawn after the king, so it is on top where the two overlap.
                    drawImage(
                        image = pieces.asImageBitmap(),
                        srcOffset = IntOffset(
                            x = pieceSize * rookPieceX,
                            y = pieceSize * rookPieceY,
                        ),
                        srcSize = IntSize(pieceSize, pieceSize),
                        dstOffset = IntOffset(
                            x = (drawRookStartX * squareSize).toInt(),
                            y = (drawRookStartY * squareSize).toInt(),
                        ),
                        dstSize = IntSize(
                            width = squareSize.toInt(),
                            height = squareSize.toInt(),
                        ),
                    )
                } else {
                    // Any other move interpolates linearly between the start and target squares.
                    // At i = 0.5, a move from (1, 1) to (1, 3) draws at (1, 2) before the flips.
                    var x = animationData.getStartX() + diffX * i
                    var y = animationData.getStartY() + diffY * i

                    if (rotated) {
                        x = 7 - x
                        y = 7 - y // Invert Y for rotated board
                    }
                    y = 7 - y // Invert Y coordinate

                    drawImage(
                        image = pieces.asImageBitmap(),
                        srcOffset = IntOffset(
                            x = pieceSize * dx,
                            y = pieceSize * dy,
                        ),
                        srcSize = IntSize(pieceSize, pieceSize),
                        dstOffset = IntOffset(
                            x = (x * squareSize).toInt(),
                            y = (y * squareSize).toInt(),
                        ),
                        dstSize = IntSize(
                            width = squareSize.toInt(),
                            height = squareSize.toInt(),
                        ),
                    )
                }
            }
        }

        // The dragged piece is drawn after the animated piece, so it stays on top. A value of 0
        // means nothing is being dragged.
        if (draggingPieceData.draggingPiece != 0) {
            val piece = Pieces.getPieceWithoutColor(draggingPieceData.draggingPiece)
            val color = Pieces.getPieceColor(draggingPieceData.draggingPiece)
            val dx = PIECE_X_INDICES[(piece - 1) % PIECE_X_INDICES.size]
            // Only a WHITE colour maps to row 0; this matches the row choice used for the animated
            // piece.
            val dy = PIECE_Y_INDICES[if (color != Pieces.WHITE) 1 else 0]

            // The drag position is in canvas pixels. Subtracting half a square centres the sprite
            // under the pointer.
            val position = draggingPieceData.draggingPiecePosition
            drawImage(
                image = pieces.asImageBitmap(),
                srcOffset = IntOffset(
                    x = pieceSize * dx,
                    y = pieceSize * dy,
                ),
                srcSize = IntSize(pieceSize, pieceSize),
                dstOffset = IntOffset(
                    x = (position.x - squareSize * 0.5f).toInt(),
                    y = (position.y - squareSize * 0.5f).toInt(),
                ),
                dstSize = IntSize(
                    width = squareSize.toInt(),
                    height = squareSize.toInt(),
                ),
            )
        }
        // Arrows are drawn last, above every piece.
        if (drawArrows) {
            // toList gives a new list, so the loop walks a snapshot even if the caller's list
            // changes while drawing.
            val copy = chessArrows.toList()
            copy.forEach { arrow ->
                drawChessArrow(
                    canvasSize = canvasSize().toPx(),
                    offset = 0f,
                    chessArrow = arrow,
                    rotated = rotated,
                )
            }
        }
    }
}
