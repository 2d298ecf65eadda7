/*
 * Paints the score-sheet editor canvas: the sheet photo, resized to newWidth by newHeight and
 * centred, then an overlay picked by the sheet's input type. In automatic mode each detected
 * bounding box is outlined. It is green when the recognized move at the same index is readable and
 * blue otherwise. In manual mode each layout column is split into rows of white and black move
 * cells, coloured the same way, and the layout anchors are drawn as circles. Pan and zoom come
 * from the moved and zoom states that the gesture handler writes, so each redraw uses their
 * current values.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutResult
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

/**
 * Implements the DrawScope lambda type, so an instance can be passed directly as a draw block. All
 * MutableState fields are read inside invoke. When changes is true, the manual grid is drawn as
 * one red outline instead of per-row colours.
 */
internal class SheetDrawer(
    private val moved: MutableState<Offset>,
    private val zoom: MutableState<Float>,
    private val newWidth: Int,
    private val newHeight: Int,
    private val sheetImage: Bitmap,
    private val detectLayoutResult: DetectLayoutResult?,
    private val sheet: OneScreenSheet,
    private val changes: Boolean,
    private val localLayout: MutableState<LayoutProfileDataV2>,
    private val layoutAnchors: MutableState<List<LayoutAnchor>>,
    private val primaryColor: Color,
    private val secondaryColor: Color,
    private val draggedAnchor: MutableState<LayoutAnchor?>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The stored pan is multiplied by the current zoom before translating; moved (10, -20) at
        // zoom 2 shifts the canvas by (20, -40).
        val topLeft = Offset(
            moved.value.x * zoom.value,
            moved.value.y * zoom.value
        )
        scope.translate(
            left = topLeft.x,
            top = topLeft.y
        ) {

            // Scaling about the canvas centre leaves a zoom of 1 identical to the unscaled layout
            // and makes the sheet grow outward from the middle.
            scale(
                scale = zoom.value,
                pivot = center
            ) {
                // Stroke widths and anchor radii are sized against a 400-unit-wide canvas; on a
                // 1080 px canvas scaleFactor is 2.7 and a stroke is 5.4 px.
                val scaleFactor = size.width / 400
                // Centres the resized image: a 1080 by 1920 canvas with a 1000 by 1400 image gives
                // a top-left of (40, 260). Integer division drops the half pixel when the
                // difference is odd.
                val imageTopLeft = IntOffset(
                    x = (size.width.toInt() - newWidth) / 2,
                    y = (size.height.toInt() - newHeight) / 2
                )

                // The whole bitmap is the source rectangle, so the sheet is resampled into
                // newWidth by newHeight without cropping.
                drawImage(
                    image = sheetImage.asImageBitmap(),
                    srcOffset = IntOffset(0, 0),
                    srcSize = IntSize(sheetImage.width, sheetImage.height),

                    dstOffset = imageTopLeft,
                    dstSize = IntSize(newWidth, newHeight)
                )
                // Boxes are drawn only when a detection result exists in automatic mode. Manual
                // mode ignores the detection result, and any other case draws just the image.
                when {
                    detectLayoutResult != null && sheet.inputType == LayoutInputType.AUTOMATICALLY -> {
                        // Box coordinates are fractions of the image, multiplied by newWidth and
                        // newHeight. A box with no move at its index, or whose move is "?", is
                        // blue.
                        detectLayoutResult.boxes.forEachIndexed { key, bbox ->
                            val move = detectLayoutResult.moves.getOrNull(key)?.text
                            drawRect(
                                color = if (move != null && move != "?") Color.Green else Color.Blue,
                                topLeft = Offset(
                                    bbox.x * newWidth,
                                    bbox.y * newHeight
                                ),
                                size = Size(
                                    bbox.width * newWidth,
                                    bbox.height * newHeight
                                ),
                                alpha = 0.8f,
                                style = Stroke(width = scaleFactor * 2f)
                            )
                        }
                    }

                    sheet.inputType == LayoutInputType.MANUAL -> {
                        // path gathers the outline of consecutive rows that share one colour, and
                        // pathIsGreen holds that colour; both start as green.
                        var path = Path()
                        val moves = sheet.getMoves()
                        var pathIsGreen = true
                        // Each column's offset and cell size are fractions of the image; a row is
                        // two cells side by side, white's move on the left and black's on the
                        // right.
                        localLayout.value.columns.forEachIndexed { index, columnData ->
                            val startX = newWidth * columnData.relativeOffsetX
                            val startY = newHeight * columnData.relativeOffsetY
                            val columnWidth = newWidth * columnData.relativeFieldWidth
                            val columnHeight = newHeight * columnData.relativeFieldHeight
                            for (i in 0 until localLayout.value.movesPerColumn) {
                                // Moves run column by column, two per row. With movesPerColumn 20,
                                // column 1 row 3 reads index 46 for white and 47 for black. A
                                // missing move or "?" counts as invalid.
                                val whiteValid = moves?.getOrNull(
                                    index * localLayout.value.movesPerColumn * 2 + i * 2
                                )?.text?.let { it != "?" } ?: false

                                val blackValid = moves?.getOrNull(
                                    index * localLayout.value.movesPerColumn * 2 + i * 2 + 1
                                )?.text?.let { it != "?" } ?: false
                                // Rows of one validity share an outline; a row that differs flushes it and is drawn cell by cell
                                if (!changes &&
                                    (whiteValid != pathIsGreen || blackValid != pathIsGreen)
                                ) {
                                    // A row that does not fully match the current colour first
                                    // flushes the rows gathered so far, in that colour. The row
                                    // itself is then drawn as two separate rectangles, so each
                                    // cell shows its own validity.
                                    drawPath(
                                        path = path,
                                        color = if (pathIsGreen) Color.Green else Color.Blue,
                                        style = Stroke(width = scaleFactor * 2f)
                                    )
                                    path = Path()
                                    // The colour flips after each flush. After a green run, a row
                                    // with only white valid is drawn cell by cell, and a later
                                    // all-invalid row then starts a blue outline.
                                    pathIsGreen = !pathIsGreen

                                    drawRect(
                                        color = if (whiteValid) Color.Green else Color.Blue,
                                        topLeft = Offset(
                                            startX,
                                            startY + columnHeight * i
                                        ),
                                        size = Size(columnWidth, columnHeight),
                                        style = Stroke(width = scaleFactor * 2f)
                                    )
                                    drawRect(
                                        color = if (blackValid) Color.Green else Color.Blue,
                                        topLeft = Offset(
                                            startX + columnWidth,
                                            startY + columnHeight * i
                                        ),
                                        size = Size(columnWidth, columnHeight),
                                        style = Stroke(width = scaleFactor * 2f)
                                    )
                                } else {
                                    val topLeft = Offset(startX, startY + columnHeight * i)
                                    // Starts half a stroke above the top-left corner, so the left
                                    // edge overlaps the top stroke and the corner has no notch.
                                    path.moveTo(topLeft.x, topLeft.y - scaleFactor * 2f / 2)
                                    // These are the left, bottom and right edges of the two-cell
                                    // row. Later rows skip the top edge because the previous row's
                                    // bottom edge already lies there.
                                    path.lineTo(topLeft.x, topLeft.y + columnHeight)
                                    path.lineTo(
                                        topLeft.x + columnWidth * 2,
                                        topLeft.y + columnHeight
                                    )
                                    path.lineTo(topLeft.x + columnWidth * 2, topLeft.y)
                                    if (i == 0) {
                                        // Only the first row draws its top edge, running half a
                                        // stroke past the left edge for the same corner overlap.
                                        path.lineTo(topLeft.x - scaleFactor * 2f / 2, topLeft.y)
                                    }
                                    // Divider between white's and black's cell.
                                    path.moveTo(topLeft.x + columnWidth, topLeft.y)
                                    path.lineTo(
                                        topLeft.x + columnWidth,
                                        topLeft.y + columnHeight
                                    )
                                }
                            }
                        }

                        // Draws the last pending run. When changes is true, every row went into
                        // this single path, so the whole grid is outlined in red.
                        drawPath(
                            path = path,
                            color = if (changes) Color.Red else if (pathIsGreen) Color.Green else Color.Blue,
                            style = Stroke(width = scaleFactor * 2f)
                        )

                        // Anchor coordinates are fractions of the image, like the columns. The
                        // dragged anchor is filled with the primary colour; the others are rings
                        // in the secondary colour.
                        layoutAnchors.value.forEach { anchor ->
                            drawCircle(
                                color = if (draggedAnchor.value == anchor) primaryColor else secondaryColor,
                                radius = scaleFactor * 7f,
                                center = Offset(anchor.x * newWidth, anchor.y * newHeight),
                                style = if (draggedAnchor.value == anchor) Fill else Stroke(width = scaleFactor * 3f)
                            )
                        }
                    }
                }
            }
        }
    }
}
