/*
 * Draws the whole chessboard onto a Compose DrawScope in one pass over the 64 screen cells. Each
 * cell gets its square colour with selection and legal-move highlights, any square or circle mark,
 * rank and file labels along the right and bottom edges, and a piece sprite cut from one sprite
 * sheet. Cells are walked by column cFile and row cRank from the top-left, and each one is mapped
 * to a board square index that depends on the rotated flag. State comes from the view model
 * (selection, legal moves, dragged piece), the game data and the animation data, and the draw also
 * reads the invalidation counter.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.belvador.chessscanner.core.toAndroidColor
import com.belvador.chessscanner.feature_chess.domain.data.AnimationData
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.MarkType
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import kotlin.math.round

/**
 * pieceSize is the edge, in bitmap pixels, of one sprite cell in the pieces sheet; paint is reused
 * and restyled for every label.
 */
internal class ChessViewDrawCanvas(
    private val canvasSize: MutableState<Dp>,
    private val viewModel: ChessViewModel,
    private val invalidations: State<Int>,
    private val rotated: Boolean,
    private val colorDarkHighlighted: Color,
    private val colorDarkSelected: Color,
    private val colorLightHighlighted: Color,
    private val colorLightSelected: Color,
    private val chessViewGameData: ChessViewGameData,
    private val animationData: AnimationData,
    private val pieces: Bitmap,
    private val pieceSize: Int,
    private val paint: Paint,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // One eighth of the board edge: a 360dp board at density 3 gives 1080px, so each square is
        // 135px.
        val fieldSize: Float = with(drawScope) { (canvasSize.value / 8).toPx() }

        // -1 means nothing is selected, and every highlight check below tests for it first.
        val cSelected: Int = viewModel.selected.value
        var highlighted: Boolean
        val paint: Paint = paint

        val pieces = pieces

        // Label sizes are measured in units of 1/1024 of the board edge; on a 1080px board one
        // unit is about 1.05px, so the 34-unit font is about 35.9px.
        val canvasRectSize = with(drawScope) { (canvasSize.value / 1024).toPx() }
        val invalid: Int = invalidations.value

        // reading the invalidation counter forces a redraw when it changes
        drawScope.drawLine(
            Color.Transparent,
            Offset(0f, 0f),
            Offset(invalid.toFloat(), invalid.toFloat())
        )

        //First Draw Fields
        for (cFile in 0..7) {
            for (cRank in 0..7) {
                val baseFont = 34
                // Without rotation a cell maps to (7 - cRank) * 8 + cFile, so the top-left cell is
                // 56 and the bottom-left cell is 0; rotation turns this by 180 degrees, so the
                // top-left cell becomes 7.
                val cRankReversed = 7 - cRank
                var cField = cRankReversed * 8 + cFile
                cField = if (rotated) {
                    cRank * 8 + (7 - cFile)
                } else {
                    cField
                }
                // The flag records that a selection colour was used on this cell, which later
                // stops square marks from covering it.
                highlighted = false
                val color =
                    if ((cFile + cRank) % 2 == 1) {
                        if (cSelected != -1 && viewModel.movesForSelection.value.find { it.target == cField } != null) {
                            highlighted = true
                            colorDarkHighlighted
                        } else if (cSelected != -1 && cSelected == cField) {
                            highlighted = true
                            colorDarkSelected
                        } else {
                            FIELD_COLOR_DARK
                        }
                    } else {
                        if (cSelected != -1 && viewModel.movesForSelection.value.find { it.target == cField } != null) {
                            highlighted = true
                            colorLightHighlighted
                        } else if (cSelected != -1 && cSelected == cField) {
                            highlighted = true
                            colorLightSelected
                        } else {
                            FIELD_COLOR_LIGHT
                        }

                    }
                val xOffset = cFile * fieldSize
                val yOffset = cRank * fieldSize
                drawScope.drawRect(
                    color,
                    topLeft = Offset(x = xOffset, y = yOffset),
                    size = Size(fieldSize, fieldSize)
                )
                //draw marked fields
                val fieldToDraw = chessViewGameData.markedFieldsToDraw.toList().find {
                    // Marks hold the file in x and the rank from the bottom in y, so the cell is
                    // mapped back with the same rotation rule as cField; only the first matching
                    // mark is drawn.
                    if (rotated) {
                        it.x == 7 - cFile && it.y == cRank
                    } else {
                        it.x == cFile && it.y == cRankReversed
                    }
                }
                fieldToDraw?.let {

                    // Square marks are skipped on highlighted cells so the selection and target
                    // colours stay visible, while circles are drawn either way.
                    if (it.type == MarkType.SQUARE && !highlighted) {
                        drawScope.drawRect(
                            Color(it.color),
                            topLeft = Offset(x = xOffset, y = yOffset),
                            size = Size(fieldSize, fieldSize)
                        )
                    } else if (it.type == MarkType.CIRCLE) {
                        // The gradient is solid red out to 30% of the radius and fades to fully
                        // transparent at the cell edge, because the radius is half a cell.
                        drawScope.drawOval(
                            brush = Brush.radialGradient(
                                0.30f to Color.Red,
                                1f to Color.Transparent,
                                center = Offset(
                                    cFile.toFloat().plus(0.5f) * fieldSize,
                                    cRank.toFloat().plus(0.5f) * fieldSize
                                ),
                                radius = fieldSize / 2f,
                                tileMode = TileMode.Clamp
                            ),
                            topLeft = Offset(x = xOffset, y = yOffset),
                            size = Size(fieldSize, fieldSize)
                        )
                    }
                }

                //now Draw Text

                //drawNumbers
                if (cFile == 7) {
                    // Rank numbers go in the top-right corner of the rightmost column, 25 units in
                    // from the right edge with the baseline one font height down; a light cell
                    // gets dark text and a dark cell gets light text.
                    drawScope.drawContext.canvas.apply {
                        paint.textSize = baseFont * canvasRectSize
                        paint.color =
                            if (if ((cFile + cRank) % 2 == 0) true else false) FIELD_COLOR_DARK.toAndroidColor().toArgb()
                            else FIELD_COLOR_LIGHT.toAndroidColor().toArgb()
                        // The top row shows 8 without rotation and 1 with rotation.
                        nativeCanvas.drawText(
                            if (!rotated) (8 - cRank).toString()
                            else (cRank + 1).toString(),
                            fieldSize - 25 * canvasRectSize + xOffset,
                            yOffset + baseFont * canvasRectSize,
                            paint
                        )

                    }
                }
                //draw letters
                if (cRank == 7) {
                    // File letters go in the lower-left corner of the bottom row, 5 units in from
                    // the left and 7 units above the bottom edge; rotation reverses the column
                    // passed to columnToChar.
                    drawScope.drawContext.canvas.apply {
                        paint.textSize = baseFont * canvasRectSize
                        paint.color =
                            if (if ((cFile + cRank) % 2 == 0) true else false) FIELD_COLOR_DARK.toAndroidColor().toArgb()
                            else FIELD_COLOR_LIGHT.toAndroidColor().toArgb()
                        nativeCanvas.drawText(
                            if (!rotated) ChessViewGameData.columnToChar(cFile).toString()
                            else ChessViewGameData.columnToChar(7 - cFile).toString(),
                            5f * canvasRectSize + xOffset,
                            yOffset + (fieldSize - (7 * canvasRectSize)),
                            paint
                        )
                    }
                }

                //Drawing Pieces
                val index = if (rotated) {
                    // Takes the file and the rank from the bottom, mirrored in the same way as the
                    // square index.
                    chessViewGameData.getPieceOnSquare(7 - cFile, cRank)
                } else {
                    chessViewGameData.getPieceOnSquare(cFile, cRankReversed)
                }
                // An index of 0 is an empty square; a piece is also skipped while the animation
                // data hides it, or while it is the piece being dragged from this cell.
                if (index != 0
                    && animationData.shouldPieceBeVisible(cFile, cRankReversed, rotated)
                    && (viewModel.draggingPieceData.draggingPiece == 0
                            || viewModel.draggingPieceData.draggingPieceField != cField)
                ) {
                    val cPiece: Int = Pieces.getPieceWithoutColor(index)
                    val cColor: Int = Pieces.getPieceColor(index)
                    // The colourless piece type counts from 1 and is wrapped by modulo into
                    // PIECE_X_INDICES; white uses entry 0 of PIECE_Y_INDICES and every other
                    // colour uses entry 1.
                    val iconX: Int = PIECE_X_INDICES[(cPiece - 1) % PIECE_X_INDICES.size]
                    val iconY: Int = PIECE_Y_INDICES[if (cColor == Pieces.WHITE) 0 else 1]

                    // Copies one pieceSize square from the sheet into the cell, rounding the
                    // cell's top-left and truncating its size to whole pixels, so a 135.4px cell
                    // is drawn at 135px.
                    drawScope.drawImage(
                        pieces.asImageBitmap(),
                        srcOffset = IntOffset(iconX * pieceSize, iconY * pieceSize),
                        srcSize = IntSize(pieceSize, pieceSize),
                        dstOffset = IntOffset(
                            round(xOffset).toInt(),
                            round(yOffset).toInt()
                        ),
                        dstSize = IntSize(fieldSize.toInt(), fieldSize.toInt())
                    )
                }
            }
        }
    }

}
