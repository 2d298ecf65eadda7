/*
 * Shows a scanned score sheet scaled to the available width and capped at 400dp tall, and lets the
 * user tap a move field to choose the last move. The image is drawn on a Canvas with an overlay
 * that depends on the input type. In automatic mode the overlay is the detected boxes. Otherwise
 * it is a grid built from the manual layout's columns, each two fields wide and movesPerColumn
 * rows tall. A tap is converted to coordinates relative to the drawn image, mapped to a move index
 * with the same arithmetic the highlight uses, shifted by moveOffset and passed to
 * onLastMoveChanged. A private helper derives four edge anchors per layout column from the same
 * relative geometry.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.toDp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchorType
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

import kotlin.math.min

/**
 * lastMove and the value passed to onLastMoveChanged are absolute move indices, while boxes and
 * grid fields are indexed within this sheet. Subtracting moveOffset converts between the two: with
 * lastMove 45 and moveOffset 40, field 5 of this sheet is highlighted.
 */
@Composable
fun LastMoveSheetView(
    sheet: OneScreenSheet,
    moveOffset: Int = 0,
    lastMove: Int,
    modifier: Modifier = Modifier,
    onLastMoveChanged: (Int) -> Unit
) {
    val sheetImage = sheet.sheet
    // May be null, in which case the automatic overlay is skipped and only the manual branch can
    // draw anything.
    val textContours = sheet.detectLayoutResult
    val sheetLayout = sheet.manualSheetLayoutData
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        BoxWithConstraints {

            val maxPxWidth = maxWidth.toPx()

            var pxWidth = maxPxWidth
            // Height follows the image's aspect ratio at full width. For example, a 1000x2000
            // image in a 360dp-wide slot gives 720dp.
            var pxHeight = pxWidth * sheetImage.height / sheetImage.width

            val dpHeight = pxHeight.toDp()

            // Limit the sheet height to 400dp and keep the aspect ratio
            if (dpHeight > 400.dp) {
                pxHeight = 400.dp.toPx()

                // Width is recomputed from the capped height so the ratio holds. In the example
                // above, 400dp tall gives 200dp wide.
                pxWidth = pxHeight / sheetImage.height * sheetImage.width
            }

            val sheetSizeModifier = Modifier
                .testTag("last_move_sheet")
                .width(pxWidth.toDp())
                .height(pxHeight.toDp())

            // pxWidth and pxHeight already share the image's ratio, so both scales are nearly
            // equal. Taking the smaller one keeps the drawn image inside the box after rounding.
            val widthScale = pxWidth / sheetImage.width
            val heightScale = pxHeight / sheetImage.height
            val scale = min(widthScale, heightScale)

            // These truncated pixel sizes are used both to draw the overlay and to normalise taps,
            // so a tap lands in the same relative space the boxes are drawn in.
            val sheetWidth  = (sheetImage.width * scale).toInt()
            val sheetHeight = (sheetImage.height * scale).toInt()

            // While the sheet is loading, no tap handler is attached. The gesture coroutine is
            // restarted whenever any value it reads changes.
            val offset = if (sheet.loading) sheetSizeModifier else sheetSizeModifier
                .pointerInput(sheet, moveOffset, sheetWidth, sheetHeight, onLastMoveChanged) {
                    // Dividing the tap position by the drawn size gives coordinates from 0 to 1,
                    // the same relative units used by the detected boxes and the layout columns.
                    detectTapGestures(
                        onTap = { tapOffset ->
                            val x = tapOffset.x / sheetWidth
                            val y = tapOffset.y / sheetHeight

                            if (sheet.inputType != LayoutInputType.AUTOMATICALLY) {
                                // Any input type other than AUTOMATICALLY uses the manual grid for
                                // hit testing. Drawing, by contrast, only renders the grid for
                                // MANUAL.
                                val manualLayout = sheet.manualSheetLayoutData
                                for (i in manualLayout.columns.indices) {
                                    val column = manualLayout.columns[i]
                                    val columnStartX = column.relativeOffsetX
                                    val columnStartY = column.relativeOffsetY
                                    // A column is two fields wide, one for each move in a row, and
                                    // movesPerColumn fields tall.
                                    val columnEndX = column.relativeOffsetX + column.relativeFieldWidth * 2
                                    val columnEndY =
                                        column.relativeOffsetY + column.relativeFieldHeight * manualLayout.movesPerColumn

                                    // Check if tap is inside column bounds
                                    if (x in columnStartX..columnEndX && y in columnStartY..columnEndY) {
                                        // Calculate row and column indexes
                                        val row =
                                            ((y - columnStartY) / column.relativeFieldHeight).toInt()
                                        // col 0 is the first move of the row and col 1 the second.
                                        val col =
                                            ((x - columnStartX) / column.relativeFieldWidth).toInt()

                                        // Compute move index (0-based)
                                        val moveIndex =
                                            manualLayout.movesPerColumn * 2 * i + row * 2 + col
                                        // With movesPerColumn 20, a tap in column 1, row 3, second
                                        // field gives 20*2*1 + 3*2 + 1 = 47 before moveOffset is
                                        // added.
                                        onLastMoveChanged(moveOffset + moveIndex)
                                        // The first column whose bounds contain the tap wins, so
                                        // later overlapping columns are never checked.
                                        return@detectTapGestures
                                    }
                                }
                            } else {
                                // The first box containing the point gives the move index. A
                                // missing result or no hit yields -1, and the tap is ignored.
                                val boxIndex = sheet.detectLayoutResult?.boxes?.indexOfFirst { it.contains(x,y)} ?: -1
                                if (boxIndex == -1) return@detectTapGestures
                                onLastMoveChanged(moveOffset + boxIndex)
                            }
                        }
                    )
                }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                Canvas(
                    modifier = offset
                        .border(1.dp, MaterialTheme.colorScheme.primaryContainer)
                        .clipToBounds()
                ) {
                    // Stroke widths scale with the canvas width. An 800px-wide canvas gives rate
                    // 2, so outlines are 4px and the highlight is 8px.
                    val rate = size.width / 400


                    // Centres the scaled image inside the canvas. Because the sizes match apart
                    // from rounding, this offset is usually zero or one pixel.
                    val left = (size.width.toInt() - sheetWidth) / 2
                    val top = (size.height.toInt() - sheetHeight) / 2

                    drawImage(
                        image = sheetImage.asImageBitmap(),
                        srcOffset = IntOffset(0,0),
                        srcSize = IntSize(sheetImage.width, sheetImage.height),
                        dstOffset = IntOffset(left, top),
                        dstSize = IntSize(sheetWidth,sheetHeight)
                    )


                    val strokeWidth = rate * 2

                    // The automatic overlay needs detection results. When they are missing, the
                    // manual grid is drawn instead, provided the type is MANUAL.
                    if (textContours != null && sheet.inputType == LayoutInputType.AUTOMATICALLY) {
                        val boxes = textContours.boxes
                        val commands = textContours.moves
                        // Boxes and recognised moves are paired by index. A box with no matching
                        // move, or whose text is "?", is drawn blue, while a recognised one is
                        // drawn green.
                        for (i in boxes.indices) {
                            val box = boxes[i]

                            val command = commands.getOrNull(i)?.text

                            // The selected box is skipped here and drawn afterwards, so its yellow
                            // outline sits on top of its neighbours.
                            if (i != lastMove - moveOffset) {
                                    val colorLine = if (command != null && command != "?") Color.Green else Color.Blue
                                    drawRect(
                                        color = colorLine,
                                        topLeft = Offset(box.x * sheetWidth, box.y * sheetHeight),
                                        size = Size(
                                            box.width * sheetWidth,
                                            box.height * sheetHeight
                                        ),
                                        style = Stroke(width = strokeWidth),
                                        alpha = 0.8f
                                    )
                            }
                        }
                        // A selection outside this sheet's box range, including a negative one,
                        // draws no highlight.
                        if (lastMove-moveOffset in textContours.boxes.indices) {
                            val box = textContours.boxes[lastMove-moveOffset]
                            drawRect(
                                color = Color.Yellow,
                                topLeft = Offset(box.x * sheetWidth, box.y * sheetHeight),
                                size = Size(
                                    box.width * sheetWidth,
                                    box.height * sheetHeight
                                ),
                                style = Stroke(width = strokeWidth * 2),
                                alpha = 1f
                            )
                        }
                    }
                    else {
                        // Rows are batched into one path while both of their moves share the
                        // path's state. This way runs of uniformly recognised or unrecognised rows
                        // are stroked in a single draw call.
                        if (sheet.inputType == LayoutInputType.MANUAL) {

                            var path = Path()
                            // true means the current path collects rows where both moves were
                            // found and is drawn green. false means it collects rows where neither
                            // was found and is drawn blue.
                            var pathColor = true
                            // Moves are looked up by the same index formula as the tap handler. A
                            // null list marks every field as not found.
                            val moves = sheet.getMoves()

                            for (i in sheetLayout.columns.indices) {
                                val column = sheetLayout.columns[i]
                                val columnX = column.relativeOffsetX * sheetWidth
                                val columnY = column.relativeOffsetY * sheetHeight
                                val fieldWidth = column.relativeFieldWidth * sheetWidth
                                val fieldHeight = column.relativeFieldHeight * sheetHeight

                                for (j in 0 until sheetLayout.movesPerColumn) {
                                    val firstMove =
                                        moves?.getOrNull(
                                            j * 2 + sheetLayout.movesPerColumn * 2 * i
                                        )?.text
                                    val firstMoveFound = firstMove != null && firstMove != "?"
                                    val secondMove =
                                        moves?.getOrNull(
                                            j * 2 + sheetLayout.movesPerColumn * 2 * i + 1
                                        )?.text
                                    val secondMoveFound = secondMove != null && secondMove != "?"

                                    // Flush the current path when the row's state differs from the path color
                                    if (firstMoveFound != pathColor || secondMoveFound != pathColor) {
                                        // Pending rows are stroked in the old colour before the
                                        // colour flips. Otherwise they would be drawn in the wrong
                                        // colour.
                                        drawPath(
                                            path = path,
                                            color = if (pathColor) Color.Green else Color.Blue,
                                            style = Stroke(width = strokeWidth)
                                        )
                                        path = Path()
                                        // After the flip, the following rows are compared against
                                        // the opposite state. For example, a mixed row (first
                                        // found, second not) ends a green run, and subsequent
                                        // all-missing rows then join a blue path.
                                        pathColor = !pathColor

                                        // The row that caused the flush is drawn as two separate
                                        // rectangles, each coloured by its own move. This makes a
                                        // mixed row show both colours.
                                        val rectColor =
                                            if (firstMoveFound) Color.Green else Color.Blue
                                        drawRect(
                                            color = rectColor, topLeft = Offset(
                                                columnX,
                                                columnY + j * fieldHeight
                                            ), size =
                                                Size(
                                                    fieldWidth,
                                                    fieldHeight
                                                ),
                                                style = Stroke(width = strokeWidth)
                                        )
                                        val secondRectColor =
                                            if (secondMoveFound) Color.Green else Color.Blue
                                        drawRect(
                                            color = secondRectColor,
                                            topLeft = Offset(
                                                columnX + fieldWidth,
                                                columnY + j * fieldHeight
                                            ),
                                            size =
                                                Size(
                                                    fieldWidth,
                                                    fieldHeight
                                                ),
                                            style = Stroke(width = strokeWidth)
                                        )
                                    } else {
                                        val coordinate = Offset(
                                            columnX,
                                            columnY + fieldHeight * j
                                        )
                                        val x = coordinate.x
                                        val y = coordinate.y
                                        // Each row adds its left, bottom and right edges plus the
                                        // divider between its two fields. Its top edge is the
                                        // previous row's bottom edge, so it is not drawn again.
                                        path.moveTo(x, y - strokeWidth / 2)

                                        path.lineTo(x, y + fieldHeight)
                                        path.lineTo(x + 2 * fieldWidth, y + fieldHeight)
                                        path.lineTo(x + 2 * fieldWidth, y)
                                        // Only the first row of a column draws its top edge.
                                        // Extending it and the left edge by half a stroke closes
                                        // the top-left corner joint.
                                        if (j == 0) {
                                            path.lineTo(x - strokeWidth / 2, y)
                                        }
                                        path.moveTo(x + fieldWidth, y)
                                        path.lineTo(x + fieldWidth, y + fieldHeight)
                                    }
                                }
                            }
                            // Flushes the rows still collected after the last column.
                            drawPath(
                                path = path,
                                color = if (pathColor) Color.Green else Color.Blue,
                                style = Stroke(width = strokeWidth)
                            )
                            // The highlight inverts the tap formula. With movesPerColumn 20 and
                            // curMove 47: column = 47/40 = 1, moveInColumn = 7, row = 3, col = 1.
                            val curMove = (lastMove - moveOffset)
                            if (curMove >= 0) {
                                val manualLayout = sheet.manualSheetLayoutData
                                val column = (curMove) / (manualLayout.movesPerColumn * 2)
                                val moveInColumn = curMove % (manualLayout.movesPerColumn * 2)
                                // A move index past the last column finds no layout, and nothing
                                // is highlighted.
                                val columnLayout = manualLayout.columns.getOrNull(column)
                                if (columnLayout != null) {
                                    val row = moveInColumn / 2
                                    val col = moveInColumn % 2

                                    // Adds one field width for the second move of the row and one
                                    // field height per row above it.
                                    val x = columnLayout.relativeOffsetX + col * columnLayout.relativeFieldWidth
                                    val y = columnLayout.relativeOffsetY + row * columnLayout.relativeFieldHeight

                                    drawRect(
                                        color = Color.Yellow,
                                        topLeft = Offset(x * sheetWidth, y * sheetHeight),
                                        size = Size(columnLayout.relativeFieldWidth * sheetWidth, columnLayout.relativeFieldHeight * sheetHeight),
                                        style = Stroke(width = strokeWidth * 2)
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}

/**
 * Builds four anchors per layout column, in the order left, right, top, bottom. Each anchor
 * records its column index and is placed in the same relative 0 to 1 coordinates as the column
 * geometry.
 */
private fun getAllAnchorsForLayout(
    sheetLayout: LayoutProfileDataV2
): List<LayoutAnchor> {

    val anchors = mutableListOf<LayoutAnchor>()


    // The vertical middle is half of movesPerColumn field heights below the column top. The
    // horizontal middle is one field width from the left, since a column is two fields wide.
    sheetLayout.columns.forEachIndexed { index, column ->
        // Left edge (midpoint)
        anchors.add(
            LayoutAnchor(
                x = column.relativeOffsetX,
                y = column.relativeOffsetY + column.relativeFieldHeight * sheetLayout.movesPerColumn / 2f ,
                column = index,
                type = LayoutAnchorType.LEFT
            )
        )
        // Right edge (midpoint)
        anchors.add(
            LayoutAnchor(
                x = column.relativeOffsetX + 2 * column.relativeFieldWidth,
                y = column.relativeOffsetY + column.relativeFieldHeight * sheetLayout.movesPerColumn / 2f ,
                column = index,
                type = LayoutAnchorType.RIGHT
            )
        )
        // Top edge (midpoint)
        anchors.add(
            LayoutAnchor(
                x = column.relativeOffsetX + 1 * column.relativeFieldWidth,
                y = column.relativeOffsetY + column.relativeFieldHeight * 0 ,
                column = index,
                type = LayoutAnchorType.TOP
            )
        )
        // Bottom edge (midpoint)
        anchors.add(
            LayoutAnchor(
                x = column.relativeOffsetX + 1 * column.relativeFieldWidth,
                y = column.relativeOffsetY + column.relativeFieldHeight * sheetLayout.movesPerColumn ,
                column = index,
                type = LayoutAnchorType.BOTTOM
            )
        )
    }
    // The list holds four entries per column, and is empty when the layout has no columns.
    return anchors
}
