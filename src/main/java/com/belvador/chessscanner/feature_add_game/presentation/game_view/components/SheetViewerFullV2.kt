/*
 * Shows one player's scoresheets as a vertical scrolling list. Each sheet row puts the scaled scan
 * of its move columns between two columns of tappable notation cells: the left column holds even
 * half moves with move numbers, the right column holds odd ones. SheetViewerFullV2 walks the
 * sheets in order and pads each move list with empty moves to fill the layout. It keeps two
 * running offsets: notationHalfMoveOffset counts every cell rounded up to whole rows, and
 * realHalfMoveOffset counts only non-empty moves. Both go to NotationViewerColumnOfSheetV2 and
 * SheetViewerCanvasV2, so every tap reports both indexes. When a sheet has inserted moves, the
 * canvas cuts the bitmap into slices around grey text rows and tracks a running y offset;
 * otherwise it shows the bitmap whole with a highlight box. handleTaps maps tap positions back to
 * half-move indexes, and a LaunchedEffect scrolls to the current half move's row whenever that
 * move changes.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.toColor
import com.belvador.chessscanner.core.toDp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.data.Partieformular
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.PartieformularMove
import com.belvador.chessscanner.feature_add_game.domain.model.SharedPartieformular
import com.belvador.chessscanner.feature_add_game.domain.model.SheetViewerFullMove
import com.belvador.chessscanner.util.NotationOptionListUtils
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Builds one side of the notation cells for one sheet. With left true it walks indexes 0, 2, 4 and
 * prints move numbers; with left false it walks 1, 3, 5. The column's height is the scaled
 * estimated sheet height, and SpaceAround spreads the rows so the cells sit roughly level with the
 * rows of the image drawn beside them.
 */
@Composable
fun NotationViewerColumnOfSheetV2(
    invalidate: Int,
    partieformular: Partieformular,
    widthForSheet: Float,
    realHalfMoveOffset: Int,
    notationHalfMoveOffset: Int,
    moves: List<PartieformularMove>,
    texts: Boolean,
    left: Boolean,
    moveNumberWidth: Dp,
    textWidth: Dp,
    notationHalfMove: Int,
    maxSupportedRedoMove: Int,
    setToMove: (Int, Int) -> Unit,
) {
    // The cast and the !! below throw if the form is not a SharedPartieformular or has no
    // sheetOfColumns bitmap, so the column can only be built for forms that have a scanned column
    // image.
    val sharedPartieformular = partieformular as SharedPartieformular
    val sheetOfColumns = partieformular.sheetOfColumns!!
    // Converts sheet-bitmap pixels to on-screen pixels. For example, a 1000 px wide bitmap shown
    // in 500 px gives 0.5, which halves every sheet-space height and padding below.
    val scale = widthForSheet / sheetOfColumns.width
    val heightOfSheet = partieformular.getEstimatedHeightOfSheetOfColumns() * scale
    // Sets the parity of the half moves this side shows: 0 picks the even indexes, 1 picks the odd
    // ones.
    val move = (if (left) 0 else 1)
    // Counts the non-empty half moves shown so far, used for the real move index
    var row = if (left) 0 else 1
    // Gives the number of rows, with a half row rounded up. With 41 moves there are 21 rows; on
    // the right side the last row reaches index 41, which is past the list, so it shows an empty
    // cell.
    val maxMove = (moves.size + 1) / 2

    Column(
        modifier = Modifier
            .height(heightOfSheet.toDp())
            .padding(vertical = (partieformular.paddingY * scale).toDp()),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start,
    ) {

        for (i in 0 until maxMove) {
            // Gives the index into moves for this side and row. Row 3 gives 6 on the left and 7 on
            // the right.
            val realMove = move + i * 2
            val col = sharedPartieformular.getColumnIndexFor(realMove)
            // The row height is looked up per column, so cells for moves in a taller sheet column
            // are taller too.
            val rowHeight = (partieformular.layout.columns[col].getRealFieldHeight(sharedPartieformular, col) * scale)
            // Derives three sizes from the row height. A tenth of it is used as vertical padding,
            // the remainder is the cell height, and the font is two thirds of that minus the
            // padding. For example, a 30dp row gives 3dp padding, a 27dp cell and a 15dp font.
            val size = rowHeight.toDp() / 10
            val fontReal = rowHeight.toDp() - size
            val fontSize = (fontReal / 3) * 2 - size

            // Gives the global notation index that selection and clicks use.
            // notationHalfMoveOffset is always even, because SheetViewerFullV2 rounds it to whole
            // rows, so for left cells (offset + index + 1) / 2 + 1 is the chess move number. For
            // example, offset 40 and index 6 give move 24.
            val outputColumn = notationHalfMoveOffset + realMove
            val moveNumberValue = (outputColumn + 1) / 2 + 1
            val moveNumber = "$moveNumberValue."


            // In both branches a cell counts as filled exactly when realMove lies inside moves.
            // Cells beyond the list stay blank and get no accuracy colour.
            val changed = if (!texts && realMove < moves.size) {
                true
            } else if (texts && realMove < moves.size && (!moves[realMove].inserted || realMove < moves.size)) {
                true
            } else {
                false
            }

            // refreshing is read only for filled cells, so moves[realMove] is always in range
            // here.
            val refreshing = changed && moves[realMove].refreshing

            // In text mode, inserted moves show their typed notation, and scanned moves show the
            // option that NotationOptionListUtils.getBestOption picks from their accuracies.
            // Outside text mode every filled cell shows the stored notation.
            val notation = if (!changed) "" else {
                if (texts) {
                    if (moves[realMove].inserted) moves[realMove].notation else
                        NotationOptionListUtils.getBestOption(
                            moves[realMove].accuracies
                        )
                } else moves[realMove].notation
            }

            // Each row is fontReal tall with size / 2 of padding above and below, matching the
            // derivation above.
            Row(
                modifier = Modifier
                    .height(fontReal)
                    .padding(vertical = size / 2),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (left) {
                    // Three-digit move numbers are shrunk to 80 % so they fit in moveNumberWidth.
                    // For example, a 15sp font draws "100." at 12sp.
                    val fontSizeValue = if (moveNumberValue >= 100) {
                        fontSize.value.sp * 0.8
                    } else {
                        fontSize.value.sp
                    }

                    // Notation Move Number
                    Text(
                        text = moveNumber,
                        fontSize = fontSizeValue,
                        modifier = Modifier
                            .width(moveNumberWidth)
                            .padding(start = 2.dp),
                        lineHeight = fontSizeValue,
                        maxLines = 1,
                    )

                    // Notation Moves
                }
                // Gives the real half-move index for this cell: the sheet's real offset plus the
                // number of non-empty moves before this cell. With no empty moves, row 3 gives 6
                // on the left and 7 on the right. It drives both the click target and the movable
                // check against maxSupportedRedoMove.
                val rm = realHalfMoveOffset + row
                // An accuracy of -1 marks inserted and blank cells. In text mode a scanned move
                // averages the accuracy of the first character of each option and skips options
                // without characters; if none have one, average() of an empty list yields NaN.
                val averageAccuracy = if (changed) {
                    if (texts) {
                        if (moves[realMove].inserted) {
                            -1f
                        } else {
                            moves[realMove].accuracies.map {
                                it.characters.firstOrNull()?.accuracy
                            }.filterNotNull()
                                .average()
                                .toFloat()
                        }
                    } else {
                        if (realMove < moves.size) {
                            moves[realMove].accuracy
                        } else -1f
                    }
                } else {
                    -1f
                }
                // Selection compares notation indexes, not real ones, so the highlight lands on
                // the cell's position on the sheet even when empty moves come before it.
                NotationViewer(
                    text = notation,
                    refreshing = refreshing,
                    accuracy = averageAccuracy,
                    width = textWidth,
                    height = fontReal,
                    textAlign = Alignment.CenterEnd,
                    selected = notationHalfMove == outputColumn,
                    movable = rm < maxSupportedRedoMove,
                    onClick = { setToMove(rm, outputColumn) }
                )
            }

            if (realMove < moves.size && moves[realMove].inserted) {

            }

            if (realMove + 1 < moves.size && moves[realMove + 1].inserted) {

            }

            // Advances the non-empty count by this row's moves. The next row's rm then skips only
            // real moves; the padding moves that SheetViewerFullV2 appends are flagged emptyMove
            // and are not counted.
            if (realMove < moves.size && !moves[realMove].emptyMove) {
                row++
            }
            if (realMove + 1 < moves.size && !moves[realMove + 1].emptyMove) {
                row++
            }
        }

    }
}

/**
 * Draws one sheet's scanned column image at the given size and highlights the selected half move.
 * Without inserted moves it shows the bitmap as an Image with a Box overlay. With inserted moves a
 * Canvas slices the bitmap and interleaves grey text rows. Either way, taps are turned into
 * notation indexes by handleTaps and passed to setToMove.
 */
@Composable
fun SheetViewerCanvasV2(
    invalidate: Int,
    realHalfMoveOffset: Int,
    notationHalfMoveOffset: Int,
    partieformular: Partieformular,
    notationHalfMove: Int,
    width: Dp,
    height: Dp,
    yOffsetToSheet: Dp,
    setToMove: (outputColumn: Int) -> Unit
) {
    Timber.d("SheetViewerCanvasV2 recompose")
    val measurer = rememberTextMeasurer()

    // A form without a bitmap emits nothing at all, so no space is reserved and no tap handler is
    // installed for it.
    val sheetOfColumns = partieformular.sheetOfColumns ?: return
    val sharedPartieformular = partieformular as SharedPartieformular

    val moves = sharedPartieformular.getMovesForUI()
    val layout = partieformular.layout

    // Gives the number of half-move slots this sheet covers: the larger of the move count and the
    // layout capacity. For example, 10 moves per column and 3 columns give 60 slots, and 65 moves
    // give 65. Both the outline range check and drawRest use it.
    val length = max(
        moves.size,
        layout.movesPerColumn * 2 * layout.columns.size
    )

    val originalW = sheetOfColumns.width
    val widthPx = width.toPx()
    // Gives pixels on screen per bitmap pixel; every sheet-space y from getSheetOfColumnYFor is
    // multiplied by it before drawing.
    val scale = widthPx / originalW
    // The highlight colour is the theme primary at 70 % opacity, so the scan stays visible under
    // the outline.
    val primary = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)

    if (partieformular.hasInsertedMoves()) {

        Canvas(
            modifier = Modifier
                .width(width)
                .height(height)
                .pointerInput(notationHalfMoveOffset) {
                    // pointerInput is keyed on notationHalfMoveOffset, so the gesture handler
                    // restarts only when that offset changes. Values such as scale and width stay
                    // as they were when the handler started.
                    partieformular.let {
                        handleTaps(
                            it,
                            scale,
                            sheetOfColumns,
                            setToMove,
                            width,
                            notationHalfMoveOffset,
                        )
                    }
                }) {

            Timber.d("Canvas REDRAW V1")
            // Invisible line that makes the canvas redraw whenever invalidate changes
            drawLine(
                Color.Transparent,
                Offset(0f, 0f),
                Offset(0f, min(0.0000000001f, invalidate * 0.000000001F))
            )

            // Get moves until the first one is not inserted
            var yOffset = 0f
            // rowsDrawn grows by the number of inserted half moves drawn, not by display rows. Its
            // parity tells drawRange and drawRest whether later scanned moves are shifted by one
            // cell.
            var rowsDrawn = 0
            var halfMoveIndex = 0
            // A leading block of inserted moves is drawn first as text rows. If every move is
            // inserted, the index search returns -1 and the whole list is taken as one block.
            if (moves.isNotEmpty() && moves[0].inserted) {
                var firstEmptyIndex = moves.indexOfFirstFrom(1) { !it.inserted }
                if (firstEmptyIndex == -1) firstEmptyIndex = moves.size

                // The sheet's top padding comes before the first text row, just as it does above
                // the first scanned row.
                yOffset += partieformular.paddingY * scale

                yOffset = drawInsertedMoves(
                    partieformular,
                    scale,
                    width,
                    measurer,
                    0,
                    firstEmptyIndex,
                    yOffset,
                    moves
                )
                rowsDrawn += firstEmptyIndex
                halfMoveIndex += firstEmptyIndex
            }
            // Each pass draws one stretch of scanned image, then the block of inserted moves that
            // follows it, and stops through drawRest once no inserted move is left.
            while (halfMoveIndex < moves.size) {
                // The search for the next inserted move starts one past halfMoveIndex, so the move
                // at halfMoveIndex is always treated as the start of a scanned stretch.
                val previousHalfMove = halfMoveIndex + 1
                // Scanned moves up to the next inserted one
                val firstInserted = moves.indexOfFirstFrom(previousHalfMove) { it.inserted }
                // Gives the sheet row where the scanned image resumes: half moves passed divided
                // by two, minus the rows taken by inserted moves, rounded up. For example,
                // halfMoveIndex 4 with no inserted moves gives 2; with 3 inserted moves it gives 5
                // / 2 - 2 = 0.
                val emptyRows = previousHalfMove / 2 - (rowsDrawn + 1) / 2
                // When no inserted move is left, the rest of the sheet is drawn from the current
                // position and the loop ends.
                if (firstInserted == -1) {
                    drawRest(
                        partieformular,
                        length,
                        scale,
                        sheetOfColumns,
                        originalW,
                        width,
                        halfMoveIndex,
                        rowsDrawn,
                        emptyRows,
                        yOffset,
                    )
                    break
                }
                val halfMovesInRange = firstInserted - halfMoveIndex
                // Rows are rounded up. Five scanned half moves span three rows, the last of which
                // holds only a left cell.
                var rows = (halfMovesInRange + 1) / 2

                drawRange(
                    partieformular,
                    scale,
                    sheetOfColumns,
                    originalW,
                    width,
                    halfMoveIndex,
                    rowsDrawn,
                    emptyRows,
                    rows,
                    halfMovesInRange,
                    yOffset,
                )

                // A stretch that starts on an even index and has an odd length ends on a left
                // cell. That last row is drawn but not counted in the y advance, so the following
                // inserted move, which is odd, fills the right half of the same row. For example,
                // start 0 with 5 moves draws 3 rows and advances by 2.
                if (halfMoveIndex % 2 == 0 && halfMovesInRange % 2 == 1) {
                    rows -= 1
                }

                // Only a stretch that starts at the top of the sheet gets the top padding added to
                // the running offset.
                if (emptyRows == 0) {
                    yOffset += sharedPartieformular.paddingY * scale
                }

                // The y advance is the sheet-space distance between the row boundaries that bound
                // the drawn stretch, scaled to the screen. This keeps rows of uneven height in
                // step with the image.
                val yInsertedStart = partieformular.getSheetOfColumnYFor(
                    emptyRows,
                    inclusive = false
                )
                val yInsertedEnd = partieformular.getSheetOfColumnYFor(
                    emptyRows + rows,
                    inclusive = false
                )

                yOffset += (yInsertedEnd - yInsertedStart) * scale

                // Inserted moves following the drawn range
                val firstInsertedIndex = halfMoveIndex + halfMovesInRange
                // Finds the end of the inserted block; reaching the end of the list makes the
                // block run to the last move.
                var nextNonInserted = moves.indexOfFirstFrom(firstInsertedIndex + 1) { !it.inserted }
                if (nextNonInserted == -1) nextNonInserted = moves.size
                if (nextNonInserted == -1) break
                val insertedCount = nextNonInserted - firstInsertedIndex
                // drawInsertedMoves returns the y below the last completed row. The next scanned
                // stretch continues from there.
                yOffset = drawInsertedMoves(
                    partieformular,
                    scale,
                    width,
                    measurer,
                    firstInsertedIndex,
                    insertedCount,
                    yOffset,
                    moves,
                )
                rowsDrawn += insertedCount
                // The next pass starts at the first scanned move after the inserted block.
                halfMoveIndex = firstInsertedIndex + insertedCount
            }

            // Draw outline
            drawOutline(
                notationHalfMove,
                notationHalfMoveOffset,
                length,
                partieformular,
                primary,
                scale,
                width
            )

        }


    } else {
        Box(
            modifier = Modifier
                .width(width)
                .height(height)
        ) {
            // The whole bitmap is scaled into the given size. The background fills any area the
            // scaled image leaves uncovered.
            Image(
                bitmap = sheetOfColumns.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(width, height)
                    .background(MaterialTheme.colorScheme.background)
                    .pointerInput(notationHalfMoveOffset) {
                        partieformular.let {
                            handleTaps(
                                it,
                                scale,
                                sheetOfColumns,
                                setToMove,
                                width,
                                notationHalfMoveOffset,
                            )
                        }
                    },
            )
            // The highlight appears only when the selected notation index falls within this
            // sheet's slots, [offset, offset + length).
            if (notationHalfMove >= notationHalfMoveOffset && notationHalfMove < (notationHalfMoveOffset + length)) {
                val boxes = partieformular.layout.boxes
                // With box data, the selected cell's own box is outlined, as long as its index
                // lies within the boxes list. graphicsLayer translation moves the outline from the
                // Box's top-left without changing layout.
                if (boxes != null && (notationHalfMove - notationHalfMoveOffset) < boxes.size) {
                    val box = partieformular.getNormalizedBox(notationHalfMove - notationHalfMoveOffset)
                    Timber.d("SIMPLE BOX $box")
                    Box(
                        modifier = Modifier
                            .size(
                                (box.width * scale).toDp(),
                                (box.height * scale).toDp()
                            )
                            .graphicsLayer {
                                translationX = box.x * scale
                                translationY = box.y * scale
                            }
                            .border(
                                4.dp,
                                primary
                            )
                    )
                } else {

                    val layout = partieformular.layout
                    // Without boxes, the whole row half is outlined: the column sets the row
                    // height and local index / 2 sets the row.
                    val col =
                        partieformular.getColumnIndexFor(notationHalfMove - notationHalfMoveOffset, true)
                    val rowMultiple = (notationHalfMove - notationHalfMoveOffset) / 2

                    val rowY = partieformular.getSheetOfColumnYFor(
                        rowMultiple,
                        inclusive = false
                    )
                    val rowHeight = layout.columns[col]
                        .getRealFieldHeight(sharedPartieformular, col)
                    // The global index has the same parity as the local one, because every sheet
                    // offset is even.
                    val onEven = notationHalfMove % 2 == 0
                    Timber.d("SIMPLE LAYOUT $rowY")
                    // Each half is half the width minus half the scaled horizontal padding. For
                    // example, with width 400 px and scaled paddingX 20, a left box is 190 px wide
                    // at x 10 and a right box is 190 px wide at x 200.
                    Box(
                        modifier = Modifier
                            .size(
                                ((width.toPx() / 2) - (partieformular.paddingX * scale / 2)).toDp(),
                                (rowHeight * scale).toDp()
                            )
                            .graphicsLayer {
                                translationX = (if (onEven) partieformular.paddingX * scale else width.toPx()) / 2
                                translationY = rowY * scale
                            }
                            .border(
                                4.dp,
                                primary
                            )
                    )
                }

            }
        }
    }

}

// Index of the first element at or after startIndex that matches, or -1
private inline fun <T> List<T>.indexOfFirstFrom(startIndex: Int, predicate: (T) -> Boolean): Int {
    // A startIndex at or past size returns -1 without calling the predicate; a negative startIndex
    // would index out of range.
    for (index in startIndex until size) {
        if (predicate(this[index])) return index
    }
    return -1
}

// Draws the scanned sheet from the current position down to the end of the sheet
private fun DrawScope.drawRest(
    partieformular: Partieformular,
    length: Int,
    scale: Float,
    sheetOfColumns: Bitmap,
    originalW: Int,
    width: Dp,
    previousHalfMove: Int,
    rowsDrawn: Int,
    emptyRows: Int,
    yOffset: Float,
) {

    // Gives the sheet row where the remaining image starts; the caller passes halfMoveIndex as
    // previousHalfMove. For example, halfMoveIndex 6 with 2 inserted moves gives 3 + 1 - 1 = 3,
    // and a length of 60 leaves 30 - 3 = 27 rows to draw.
    val emptyRowsUsed = (previousHalfMove / 2) + 1 - (rowsDrawn + 1) / 2
    val rowsToDraw = length / 2 - emptyRowsUsed
    val emptyRowsStart = emptyRowsUsed
    // first is the top of the row before the start row, second is the top of the start row, and
    // end is the bottom edge of the last row to draw. All are bitmap y values.
    val first = partieformular.getSheetOfColumnYFor(
        emptyRowsStart - 1,
        inclusive = false
    )
    val second = partieformular.getSheetOfColumnYFor(
        emptyRowsStart,
        inclusive = false
    )
    val third = partieformular.getSheetOfColumnYFor(
        emptyRowsStart,
        inclusive = true
    )
    val end = partieformular.getSheetOfColumnYFor(
        emptyRowsStart + rowsToDraw,
        inclusive = false
    )

    // This is the scaled height of the row before the start row. Some cases push one image half
    // down by this amount to shift its cells by one row.
    val height = (partieformular.getSheetOfColumnYFor(
        emptyRowsStart - 1,
        inclusive = true
    ) - partieformular.getSheetOfColumnYFor(
        emptyRowsStart - 1,
        inclusive = false
    )) * scale

    // An odd number of inserted half moves shifts every later scanned move by one cell. A move
    // scanned in the bitmap's right half then belongs in the left half of a display row, so the
    // halves are swapped and offset by a row. In this case the left screen half shows the bitmap's
    // right half from the earlier row, and the right screen half shows the bitmap's left half from
    // the start row.
    if (rowsDrawn % 2 == 1) {
        if (previousHalfMove % 2 == 0) {
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, first
                ),
                IntSize(
                    originalW / 2,
                    end - first
                ),
                IntOffset(0, yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - first) * scale).toInt(),
                )
            )

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(0, second),
                IntSize(
                    originalW / 2,
                    end - second
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - second) * scale).toInt(),
                )
            )

        } else {
            // When both counts are odd, both halves come from the start row. The left screen half,
            // showing the bitmap's right half, is lowered by one row height, or by the top padding
            // when the stretch starts at the sheet top.
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, second
                ),
                IntSize(
                    originalW / 2,
                    end - second
                ),
                IntOffset(
                    0,
                    ((if (emptyRows > 0) height else partieformular.paddingY) + yOffset).toInt()
                ),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - second) * scale).toInt(),
                )
            )

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, second
                ),
                IntSize(
                    originalW / 2,
                    end - second
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - second) * scale).toInt(),
                )
            )
        }
    } else {
        // With no shift from inserted moves but an odd start, the left half's first cell is
        // already taken. So the bitmap's left half is lowered by one row, and the right half
        // starts one row earlier.
        if (previousHalfMove % 2 == 1) {
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, second
                ),
                IntSize(
                    originalW / 2,
                    end - second
                ),
                IntOffset(0, (yOffset + height).toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - second) * scale).toInt(),
                )
            )
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, first
                ),
                IntSize(
                    originalW / 2,
                    end - first
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - first) * scale).toInt(),
                )
            )
        } else {
            // With no shift and an even start, both halves are copied side by side from the same
            // rows, as in the plain scan.
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, first
                ),
                IntSize(
                    originalW / 2,
                    end - first
                ),
                IntOffset(0, yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - first) * scale).toInt(),
                )
            )
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, first
                ),
                IntSize(
                    originalW / 2,
                    end - first
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((end - first) * scale).toInt(),
                )
            )
        }
    }

}

// Draws the part of the scanned sheet between two blocks of inserted moves
private fun DrawScope.drawRange(
    partieformular: Partieformular,
    scale: Float,
    sheetOfColumns: Bitmap,
    originalW: Int,
    width: Dp,
    previousHalfMove: Int,
    rowsDrawn: Int,
    emptyRows: Int,
    rows: Int,
    halfMovesInRange: Int,
    yOffset: Float,
) {
    // startIndex is used only to measure the height of one row, which lowers a half in the
    // odd-start cases.
    val startIndex = previousHalfMove / 2 + 1 - (rowsDrawn + 1) / 2
    val firstStart = partieformular.getSheetOfColumnYFor(
        emptyRows - 1,
        inclusive = false
    )
    val firstEnd = partieformular.getSheetOfColumnYFor(
        emptyRows,
        inclusive = false
    )
    val secondStart = partieformular.getSheetOfColumnYFor(
        emptyRows + 1,
        inclusive = false
    )
    val secondEnd = partieformular.getSheetOfColumnYFor(
        emptyRows + rows,
        inclusive = false
    )

    // A stretch that starts at the top of the sheet copies from bitmap y 0, so the sheet's top
    // padding appears with it. Later stretches start at the top of row emptyRows.
    val first = if (emptyRows > 0) firstEnd else 0
    // second is one row below first; in the first swapped case it makes the right screen half
    // begin one row further down the scan.
    val second = secondStart

    val height = (partieformular.getSheetOfColumnYFor(
        startIndex - 1,
        inclusive = true
    ) - partieformular.getSheetOfColumnYFor(
        startIndex - 1,
        inclusive = false
    )) * scale
    // The four cases mirror drawRest. With an odd number of inserted moves before an even start,
    // the bitmap's right half goes on the left of the screen and the bitmap's left half from the
    // next row goes on the right.
    if (rowsDrawn % 2 == 1) {
        if (previousHalfMove % 2 == 0) {
            Timber.d("A $previousHalfMove")

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, first
                ),
                IntSize(
                    originalW / 2,
                    secondEnd - first
                ),
                IntOffset(0,yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - first) * scale).toInt(),
                )
            )
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, second
                ),
                IntSize(
                    originalW / 2,
                    secondEnd - first
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - first)  * scale).toInt(),
                )
            )

        } else {
            // Odd shift with an odd start: both halves use the same bitmap rows, swapped, and the
            // left screen half is lowered by one row height.
            Timber.d("B $previousHalfMove")

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, first),
                IntSize(
                    originalW / 2,
                    secondEnd - first
                ),
                IntOffset(0, (yOffset + height).toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - first) * scale).toInt(),
                )
            )
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, first
                ),
                IntSize(
                    originalW / 2,
                    secondEnd - first
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - first) * scale).toInt(),
                )
            )
        }
    }
    else {
        // With no shift and an even start, the cells line up with the scan, so the whole width is
        // copied in one call.
        if (previousHalfMove % 2 == 0) {
            Timber.d("C $previousHalfMove")

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, first
                ),
                IntSize(
                    originalW,
                    secondEnd - first
                ),
                IntOffset(0,yOffset.toInt()),
                IntSize(
                    width.toPx().toInt(),
                    ((secondEnd - first)  * scale).toInt(),
                )
            )

        } else {
            // No shift with an odd start: the left half is lowered one row, and the right half
            // starts one row earlier at firstStart, so the right cell of the row above lines up
            // with the screen row.
            Timber.d("D $previousHalfMove")

            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    0, first),
                IntSize(
                    originalW / 2,
                    secondEnd - first
                ),
                IntOffset(0, (yOffset + height).toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - first) * scale).toInt(),
                )
            )
            drawImage(
                sheetOfColumns.asImageBitmap(),
                IntOffset(
                    originalW / 2, firstStart
                ),
                IntSize(
                    originalW / 2,
                    secondEnd - firstStart
                ),
                IntOffset((width.toPx() / 2).toInt(), yOffset.toInt()),
                IntSize(
                    (width.toPx() / 2).toInt(),
                    ((secondEnd - firstStart) * scale).toInt(),
                )
            )
        }
    }
}

// Draws inserted moves as text rows and returns the y offset below them
private fun DrawScope.drawInsertedMoves(
    partieformular: Partieformular,
    scale: Float,
    width: Dp,
    measurer: TextMeasurer,
    firstEmptyIndex: Int,
    firstNonInsertedIndex: Int,
    yOffsetStartOfInsertedMoves: Float,
    moves: List<PartieformularMove>,
    inserted: Boolean = true,
): Float {
    // Despite their names, firstEmptyIndex is the first index to draw and firstNonInsertedIndex is
    // how many moves to draw. yOffset moves down one row only after an odd index, so an even/odd
    // pair shares a row. A block ending on an even index returns the top of that row, and the next
    // content starts on the same row.
    var yOffset = yOffsetStartOfInsertedMoves

    for (i in 0 until firstNonInsertedIndex) {
        val movei = firstEmptyIndex + i
        val col =
            (partieformular as SharedPartieformular).getColumnIndexFor(
                movei
            )
        val rowHeight = (partieformular.layout.columns[col].getRealFieldHeight(
            partieformular,
            col
        ) * scale)
        // The row height in pixels is converted to sp through the DrawScope density, and the text
        // is drawn at 60 % of it.
        val fieldSize = rowHeight.toSp()
        val style =
            TextStyle(color = Color.Black, fontSize = fieldSize * 0.6, background = Color.Transparent)

        // Even moves fill the left half with a grey box and left-aligned text placed 10 px past
        // the padding. Odd moves fill the right half and are right-aligned, 10 px short of the
        // padding.
        if (movei % 2 == 0) {
            if (inserted) {
                drawRect(
                    Color.LightGray,
                    Offset(0f, yOffset),
                    Size(width.toPx() / 2, rowHeight),
                    style = Fill
                )

                val textLayoutResult = measurer.measure(moves[movei].notation, style)

                val yOffsetCenteredText = (rowHeight - textLayoutResult.size.height) / 2
                // Text is measured first so it can be centred vertically. Rows whose text would
                // start below the canvas skip drawing the text; their grey box is still drawn.
                if (yOffset + yOffsetCenteredText < size.height) {
                    drawText(
                        textMeasurer = measurer,
                        text = moves[movei].notation,
                        topLeft = Offset(10f + (partieformular.paddingX * scale), yOffset + yOffsetCenteredText),
                        style = style
                    )
                }
            }

        } else {
            if (inserted) {
                drawRect(
                    Color.LightGray,
                    Offset(width.toPx() / 2, yOffset),
                    Size(width.toPx() / 2, rowHeight),
                    style = Fill
                )

                val textLayoutResult = measurer.measure(moves[movei].notation, style)
                val yOffsetCenteredText =
                    (rowHeight - textLayoutResult.size.height) / 2
                if (yOffset + yOffsetCenteredText < size.height) {
                    drawText(
                        textMeasurer = measurer,
                        text = moves[movei].notation,
                        topLeft = Offset(
                            width.toPx() -
                                    (partieformular.paddingX * scale)
                                    - 10f
                                    - textLayoutResult.size.width,
                            yOffset + yOffsetCenteredText,
                        ),
                        style = style
                    )
                }
            }

            // The advance uses the form's own row height for this move, in sheet units times
            // scale, so the next row starts where the sheet's next row would.
            yOffset += partieformular.heightOfRowForMoveIndex(movei) * scale
        }
    }
    return yOffset
}


/**
 * Draws the same highlight as the Box overlay of the plain Image path, but inside the canvas with
 * a 3dp stroke. A box outline is used when the layout has boxes; otherwise a row-half rectangle.
 */
private fun DrawScope.drawOutline(
    notationHalfMove: Int,
    notationHalfMoveOffset: Int,
    length: Int,
    partieformular: Partieformular,
    primary: Color,
    scale: Float,
    width: Dp
) {
    // The index is made local to this sheet. The real move from getRealMove is only logged.
    if (notationHalfMove >= notationHalfMoveOffset && notationHalfMove < (notationHalfMoveOffset + length)) {
        val convertedIndex = notationHalfMove - notationHalfMoveOffset
        val realMove = (partieformular as SharedPartieformular).getRealMove(convertedIndex)
        Timber.d("CONVERT: $convertedIndex -> $realMove")
        if (partieformular.layout.boxes != null) {
            val box = partieformular.getNormalizedBox(convertedIndex)
            Timber.d("DRAW OUTLINE AS BOX $box")
            drawRect(
                color = primary,
                topLeft = Offset(box.x * scale, box.y * scale),
                size = Size(box.width * scale, box.height * scale),
                style = Stroke(3.dp.toPx()),
            )
        } else {
            val layout = partieformular.layout
            val col =
                partieformular.getColumnIndexFor(convertedIndex, true)
            // The row is local index / 2. The x position follows the same split as the overlay:
            // the left half starts at half the scaled padding, the right half at half the width.
            val row = convertedIndex / 2

            val rowY = partieformular.getSheetOfColumnYFor(
                row,
                inclusive = false
            )
            val rowHeight = layout.columns[col]
                .getRealFieldHeight(partieformular, col)
            val onEven = notationHalfMove % 2 == 0
            drawRect(
                color = primary,
                topLeft = Offset(
                    (if (onEven) partieformular.paddingX * scale else width.toPx()) / 2,
                    rowY * scale
                ),
                size = Size(
                    ((width.toPx() / 2) - (partieformular.paddingX * scale / 2)),
                    rowHeight * scale
                ),
                style = Stroke(3.dp.toPx()),
            )
        }
    }
}

/**
 * Turns a tap into a notation index. The top padding is removed first, and taps above the first
 * row are ignored. Laid-out boxes are tested first; failing that, the sheet columns are walked row
 * by row. The index reported is always notationHalfMoveOffset plus the local index.
 */
private suspend fun PointerInputScope.handleTaps(
    partieformular: Partieformular,
    scale: Float,
    sheetColumnImage: Bitmap,
    setToMove: (move: Int) -> Unit,
    width: Dp,
    notationHalfMoveOffset: Int,
) {
    detectTapGestures(onTap = { tap ->
        var tapY = tap.y - partieformular.paddingY * scale
        if (tapY < 0) return@detectTapGestures

        // Check for box
        val detectedBox = partieformular.layout.boxes?.indices?.firstNotNullOfOrNull {
            val box = partieformular.layout.boxes!![it]
            // Gives the sheet column that holds a box. For example, 10 moves per column make 20
            // half moves per column, so box 45 falls in column 2; boxes past the last column are
            // skipped.
            val col = it / (partieformular.layout.movesPerColumn * 2)
            if (col >= partieformular.layout.columns.size) return@firstNotNullOfOrNull null
            var yOffset = 0f
            // The box's top is found by stacking the heights of all earlier columns, each scaled
            // by its own factor. That factor relates the bitmap width to twice the column's field
            // width plus the padding.
            for (i in 0 until col) {

                val gapsExceptOne = partieformular.layout.columns[i].relativeFieldWidth * 2 * partieformular.sheet.width + partieformular.paddingX
                val scaleBasedOnGapsExceptOne = sheetColumnImage.width / gapsExceptOne

                val height = partieformular.layout.columns[i].relativeFieldHeight *
                        partieformular.layout.movesPerColumn *
                        scaleBasedOnGapsExceptOne * scale

                yOffset += height
            }

            val gapsExceptOne = partieformular.layout.columns[col].relativeFieldWidth * 2 * partieformular.sheet.width + partieformular.paddingX
            val scaleBasedOnGapsExceptOne = sheetColumnImage.width / gapsExceptOne
            val top = ((yOffset + (box.y - partieformular.layout.columns[col].relativeOffsetY) * scaleBasedOnGapsExceptOne * scale)) * partieformular.sheet.height
            val left = partieformular.paddingX * scale + (box.x - partieformular.layout.columns[col].relativeOffsetX) * partieformular.sheet.width * scaleBasedOnGapsExceptOne * scale
            val w = box.width * partieformular.sheet.width * scaleBasedOnGapsExceptOne * scale
            val h = box.height * partieformular.sheet.height * scaleBasedOnGapsExceptOne * scale

            // On x the left edge counts as inside and the right edge does not; on y both edges
            // count.
            if (tapY >= top && tapY <= top + h && tap.x >= left && tap.x < left + w) {
                it
            } else {
                null
            }
        }

        if (detectedBox != null) {
            // The first box in index order that contains the tap wins, and the row scan below is
            // skipped.
            setToMove(notationHalfMoveOffset + detectedBox)
            return@detectTapGestures
        }

        val cols = partieformular.layout.columns.size
        var insertedInPreviousColumns = 0
        var rowsFromPreviousCols = 0

        for (col in 0 until cols) {
            // Each column gets its own vertical scale from its field width. Rows added by inserted
            // moves lengthen the column, rounded up to whole rows, and the last column also takes
            // the inserted moves of earlier columns.
            val scaleV = (sheetColumnImage.width - partieformular.paddingX) /
                    (partieformular.layout.columns[col].relativeFieldWidth * 2 * partieformular.sheet.width)

            val insertedMoves = if (col == partieformular.layout.columns.size - 1) {
                partieformular.insertedMoves(col) + insertedInPreviousColumns
            } else {
                partieformular.insertedMoves(col)
            }
            val rowsInCol = partieformular.layout.movesPerColumn + (insertedMoves + 1) / 2
            val columnHeight = partieformular.layout.columns[col].relativeFieldHeight * rowsInCol *
                    partieformular.sheet.height * scaleV * scale
            // Within a column, the row is tapY divided by the row height, times two, plus one for
            // the right half. For example, 10 rows in 300 px make 30 px rows; a tap at y 95 on the
            // right half gives 3 * 2 + 1 = 7, plus the earlier columns' half moves.
            if (tapY < columnHeight) {
                var rowFromColumn = rowsFromPreviousCols +
                    (tapY / (columnHeight / rowsInCol)).toInt() * 2
                if (tap.x >= width.toPx() / 2) {
                    rowFromColumn++
                }
                Timber.d("handleTapsV2 $notationHalfMoveOffset $rowFromColumn $insertedMoves")
                // Taps on rows beyond the form's moves do nothing but still end the search.
                if (rowFromColumn < partieformular.moves.size)
                    setToMove(notationHalfMoveOffset + rowFromColumn)
                return@detectTapGestures
            } else {
                // Before the next column is tried, the tap is moved up by this column's
                // movesPerColumn rows. The column's inserted moves are carried over for the last
                // column.
                tapY -= partieformular.layout.columns[col].relativeFieldHeight *
                        partieformular.layout.movesPerColumn *
                        partieformular.sheet.height * scaleV * scale
                insertedInPreviousColumns += insertedMoves
                rowsFromPreviousCols += partieformular.layout.movesPerColumn * 2
            }
        }

    })
}

/**
 * One notation cell. A selected cell uses the primary colour, a filled cell uses its accuracy
 * colour, and an empty cell is transparent; while refreshing, the colour drops to 40 % opacity.
 * Colour changes animate over 200ms only while refreshing; otherwise tween(0) switches them at
 * once.
 */
@Composable
private fun NotationViewer(
    text: String,
    refreshing: Boolean,
    accuracy: Float,
    width: Dp,
    height: Dp,
    textAlign: Alignment,
    selected: Boolean,
    movable: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor = run {
        val baseColor = if (selected) {
            MaterialTheme.colorScheme.primary
        } else if (text.isNotEmpty()) {
            accuracy.toColor()
        } else {
            Color.Transparent
        }
        if (refreshing) baseColor.copy(alpha = 0.4f) else baseColor
    }

    val animatedBackgroundColor by animateColorAsState(
        backgroundColor,
        animationSpec = if (refreshing) tween(
            durationMillis = 200
        ) else tween(0), label = ""
    )

    val contentColor = run {
        // In dark theme the text of unselected cells uses the surface colour, so it contrasts with
        // the bright accuracy background rather than with the dark page.
        val baseColor = if (selected) MaterialTheme.colorScheme.onPrimary else if (isSystemInDarkTheme()) {
            MaterialTheme.colorScheme.surface
        } else MaterialTheme.colorScheme.onSurface
        baseColor
    }

    val animatedContentColor by animateColorAsState(
        contentColor,
        animationSpec = if (refreshing) tween(
            durationMillis = 200
        ) else tween(0), label = ""
    )

    val shape = RoundedCornerShape(height.div(6))

    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(shape)
            .background(animatedBackgroundColor)
            .border(
                if (movable || text.isEmpty() || text == "-" || refreshing) 1.dp else 2.dp,
                if (movable || text.isEmpty() || text == "-") MaterialTheme.colorScheme.outline
                else if (!refreshing) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.error.copy(alpha = 0.5f),
                shape
            )
            .clickable(enabled = text.isNotEmpty(), onClick = onClick)
            .padding(horizontal = MaterialTheme.spacing.smaller),
        contentAlignment = textAlign
    ) {

        CompositionLocalProvider(
            LocalContentColor provides animatedContentColor
        ) {
            Text(
                text = if (refreshing) "..." else text,
                color = animatedContentColor,
                fontSize = min(width.value / 3, height.value * 0.5f).sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Sizes the notation cells from the tallest field shape over all sheets. widthScaleForThirtyPx is
 * maxWidth in pixels divided by 400. The largest field height-to-width ratio times 240 is clamped
 * to 30..70 and then multiplied by it. For example, 800 px and a ratio of 0.2 give 48 * 2 = 96 px.
 * With no sheets or no columns the width falls back to a sixth of maxWidth.
 */
private fun calcTextWidth(spieler: Spieler, maxWidth: Dp): Dp {
    val widthScaleForThirtyPx = (maxWidth.toPx()) / (400)
    // MAX-SCALE
    val maxScaleOfAllSheets = spieler.partieformulare.map { it as Partieformular }.mapNotNull { partieformular ->
        partieformular.layout.columns.maxOfOrNull {
            it.relativeFieldHeight * partieformular.sheet.height / (it.relativeFieldWidth * partieformular.sheet.width)
        }
    }.maxOrNull()

    val width = if (maxScaleOfAllSheets != null) {
        Timber.d("MAX SCALE: $maxScaleOfAllSheets -> ${maxScaleOfAllSheets * 30f * 8f}")
        val scaleInPx = maxOf(
            30f,
            minOf(maxScaleOfAllSheets * 30f * 8f, 70f))
        (scaleInPx * widthScaleForThirtyPx).toDp()
    } else {
        maxWidth / 6
    }

    return width
}

/**
 * Preview that paints a 300x300 bitmap with red outlined cells. Ten rows labelled a/b are each 20
 * px tall, and ten half-height rows labelled c/d sit beside them. It fills 40 "e4" moves at
 * accuracy 0.5 and a three-column layout, and shows SheetViewerFullV2 for a single player.
 */
@Composable
@Preview(name = "SheetViewerFull v2", showBackground = true, backgroundColor = 0xBBBBBB)
fun SheetViewerFullV2Preview() {
    Column(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val width = 200f
        val height = 200f

        val parts = 10

        val rowHeight = height / parts
        val row = (rowHeight / 2)
        val state = rememberScrollState()

        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.RGB_565)
        val canvas = androidx.compose.ui.graphics.Canvas(bitmap.asImageBitmap())
        val paint = Paint()
        paint.color = Color.Red.toArgb()
        val recPaint = androidx.compose.ui.graphics.Paint()
        recPaint.color = Color.Red
        recPaint.style = PaintingStyle.Stroke
        for(i in 0 until 10) {
            val start = 50f
            canvas.drawRect(
                start, start + i * rowHeight, start + 100f, start + (i+1) * rowHeight, recPaint
            )
            canvas.drawRect(
                start, start + i * rowHeight, start + 50, start + (i+1) * rowHeight, recPaint
            )
            canvas.nativeCanvas.drawText("a$i", start + 20f, start + i * rowHeight + 15f, paint)
            canvas.nativeCanvas.drawText("b$i", start + 70f, start + i * rowHeight + 15f, paint)
        }

        paint.textSize = 10f
        for(i in 0 until 10) {
            val start = 50f
            canvas.drawRect(
                start + 100, start + i * row, start + 150f, start + (i+1) * row, recPaint
            )
            canvas.drawRect(
                start + 150, start + i * row, start + 200f, start + (i+1) * row, recPaint
            )
            canvas.nativeCanvas.drawText("c$i", start + 120f, start + i * row + 8f, paint)
            canvas.nativeCanvas.drawText("d$i", start + 170f, start + i * row + 8f, paint)
        }
        paint.textSize = 10f

        val moves = mutableListOf<SheetViewerFullMove>()
        // Any index listed here is marked as an inserted move, because `index in insertedList`
        // sets that flag below, and the loop adds one extra move per listed index.
        val insertedList = emptyList<Int>()
        for (i in 0 until 40 + insertedList.size) {
            moves += SheetViewerFullMove("e4", 0.5f)
        }

        val px = 50f

        val wholeWidth = 2f * px + width
        val columnSpacingToWholeWidth = px / (px * 2 + width)
        val columnWidthWithoutSpacing = width / wholeWidth
        val bottomTextHeight = columnWidthWithoutSpacing / 4
        val columnHeightToWidthRatio = columnWidthWithoutSpacing / 10
        val columnVerticalSpacingToWholeHeight = columnHeightToWidthRatio / 2

        val layout =
            LayoutProfileDataV2(
                listOf(
                    LayoutColumnProfileData(
                        px / wholeWidth,
                        columnSpacingToWholeWidth,
                        bottomTextHeight,
                        columnHeightToWidthRatio,
                    ),
                    LayoutColumnProfileData(
                        0.5f,
                        columnSpacingToWholeWidth,
                        bottomTextHeight,
                        columnVerticalSpacingToWholeHeight,
                    ),
                    LayoutColumnProfileData(
                        0.5f,
                        columnSpacingToWholeWidth,
                        bottomTextHeight,
                        columnVerticalSpacingToWholeHeight,
                    ),
                ),
                10,
                null,
            )

        val foo = Partieformular(
            bitmap,
            moves = moves.mapIndexed { index: Int, it: SheetViewerFullMove ->
                PartieformularMove(
                    it.moveNotation,
                    "egal",
                    emptyList(),
                    it.accuracy,
                    index in insertedList,
                    false,
                )
            }.toMutableList(),
            layout = layout,
        )
        val y = foo.getSheetOfColumnYFor(7, false)
        val end = foo.getSheetOfColumnYFor(16+1,true)
        val sheetOfColumns = foo.sheetOfColumns!!

        SheetViewerFullV2(
            state,
            1,
            Spieler(
                listOf(
                    foo
                )
            ),
            false,
            5,
            5,
            20,
            Modifier.fillMaxSize(),
            { _, _ -> }
        )

    }
}

/**
 * Lays out every sheet of the player top to bottom and keeps the running offsets that turn each
 * sheet's local cells into global notation and real half-move indexes. The ColumnScope receiver
 * lets it take the remaining height with weight(1f).
 */
@Composable
fun ColumnScope.SheetViewerFullV2(
    scrollState: ScrollState,
    invalidate: Int,
    spieler: Spieler,
    texts: Boolean,
    currentHalfMove: Int,
    notationHalfMove: Int,
    maxSupportedRedoMove: Int,
    modifier: Modifier = Modifier,
    setToMove: (move: Int, outputColumn: Int) -> Unit,
) {

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .weight(1f)
    ) {

        val textWidth = calcTextWidth(spieler, maxWidth)
        val moveNumberWidth = textWidth / 2
        // The sheet gets what is left of the width after the move numbers, two notation columns
        // and three small gaps. Two gaps sit between the three children of each sheet row, and one
        // sits between the move number and its cell. For example, 400dp with 60dp cells leaves 400
        // - 30 - 120 - 3 * small.
        val widthForSheet =
            (maxWidth - moveNumberWidth - (textWidth * 2) - MaterialTheme.spacing.small * 3).toPx()

        var heightDp = 0.dp

        spieler.partieformulare.forEach {
            val partieformular = it as Partieformular

            val layout = partieformular.layout
            val sheetOfColumns = partieformular.sheetOfColumns!!
            val scale = widthForSheet / sheetOfColumns.width
            val rows = (partieformular.getMaxMovesCount() + 1) / 2

            // Sums the scaled estimated heights of all sheets; the result fixes the height of the
            // scrolling column.
            heightDp += partieformular.getEstimatedHeightOfSheetOfColumns().toDp() * scale
        }

        val isLandscape = isLandscape()
        val isTablet = isTablet()
        // The scroll effect restarts, cancelling any scroll still running, only when
        // currentHalfMove changes. The width, orientation and player are read as they were at that
        // moment.
        LaunchedEffect(currentHalfMove) {
            sheetViewerFullV2Effect(
                currentHalfMove,
                isLandscape,
                isTablet,
                spieler,
                widthForSheet,
                scrollState,
            )
        }

        Column(
            Modifier
                .fillMaxWidth()
                .height(heightDp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Timber.d("RECOMPOSE COLUMN $invalidate")


            // Both offsets start at zero and are advanced after each sheet, so they must be
            // updated in sheet order.
            var realHalfMoveOffset = 0
            var notationHalfMoveOffset = 0

            spieler.partieformulare.forEachIndexed { i, x ->
                val partieformular = x as Partieformular
                // ArrayList copies the UI moves, so padding with empty moves below leaves the
                // form's own list unchanged.
                val mv = ArrayList(
                    partieformular.getMovesForUI()
                )
                val layout = partieformular.layout
                val wouldMove = layout.movesPerColumn * 2

                // Fill up to the full sheet with empty moves
                while (mv.size < wouldMove * layout.columns.size) {
                    mv += PartieformularMove.emptyMove(false)
                }
                Timber.d("SHEET $i ${mv.size}")

                // Rounds the notation offset up to whole rows. For example, 41 cells advance it by
                // 42, so every sheet starts on an even index and left/right parity checks stay
                // valid.
                val nextNotationHalfMoveOffset = notationHalfMoveOffset + ((mv.size + 1) / 2) * 2
                val insertedCount = partieformular.moves.count { it.inserted }
                // The real offset counts only non-empty moves, so padding cells never take up real
                // half-move numbers.
                val nextRealHalfMoveOffset = realHalfMoveOffset + mv.count { !it.emptyMove }
                Timber.d("CHECK INSERTED $insertedCount $nextRealHalfMoveOffset")

                val inserted = insertedCount % 2

                Row(
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                    verticalAlignment = Alignment.Top
                ) {

                    NotationViewerColumnOfSheetV2(
                        invalidate = invalidate,
                        partieformular = partieformular,
                        widthForSheet = widthForSheet,
                        realHalfMoveOffset = realHalfMoveOffset,
                        notationHalfMoveOffset = notationHalfMoveOffset,
                        moves = mv,
                        texts = texts,
                        left = true,
                        moveNumberWidth = moveNumberWidth,
                        textWidth = textWidth,
                        notationHalfMove = notationHalfMove,
                        maxSupportedRedoMove = maxSupportedRedoMove,
                        setToMove = { move, outputColumn ->
                            setToMove(move, outputColumn)
                        },
                    )
                    val sheetOfColumns = partieformular.sheetOfColumns!!
                    val scale = widthForSheet / sheetOfColumns.width
                    // The canvas outline follows spieler.notationHalfMove, while both notation
                    // columns use the notationHalfMove parameter.
                    SheetViewerCanvasV2(
                        invalidate = invalidate,
                        realHalfMoveOffset = realHalfMoveOffset,
                        notationHalfMoveOffset = notationHalfMoveOffset,
                        partieformular = partieformular,
                        notationHalfMove = spieler.notationHalfMove,
                        width = widthForSheet.toDp(),
                        height = (partieformular.getEstimatedHeightOfSheetOfColumns() * scale).toDp(),
                        yOffsetToSheet = 0.dp,
                        setToMove = { outputColumn ->
                            val localHalfMove = outputColumn - notationHalfMoveOffset
                            val move = realHalfMoveOffset + mv.take(localHalfMove).count { m -> !m.emptyMove }
                            setToMove(move, outputColumn)
                        }
                    )
                    NotationViewerColumnOfSheetV2(
                        invalidate = invalidate,
                        partieformular = partieformular,
                        widthForSheet = widthForSheet,
                        realHalfMoveOffset = realHalfMoveOffset,
                        notationHalfMoveOffset = notationHalfMoveOffset,
                        moves = mv,
                        texts = texts,
                        left = false,
                        moveNumberWidth = moveNumberWidth,
                        textWidth = textWidth,
                        notationHalfMove = notationHalfMove,
                        maxSupportedRedoMove = maxSupportedRedoMove,
                        setToMove = { move, outputColumn ->
                            setToMove(move, outputColumn)
                        },
                    )
                }

                // The offsets move on only after the sheet's composables have read the current
                // values.
                notationHalfMoveOffset = nextNotationHalfMoveOffset
                realHalfMoveOffset = nextRealHalfMoveOffset
            }

        }
    }
}


// Scrolls the sheet so that the row of the current half move is in view
private suspend fun sheetViewerFullV2Effect(
    currentHalfMove: Int,
    isLandscape: Boolean,
    isTablet: Boolean,
    spieler: Spieler,
    widthForSheet: Float,
    scrollState: ScrollState,
) {
    // Finds the scroll position of the current half move. It stacks the scaled heights of the
    // sheets before it, then adds the y of its row on its own sheet. Sheets without a bitmap add
    // neither height nor moves. For example, a first sheet of 60 half moves and 600 px, then half
    // move 70, scrolls to 600 plus the scaled y of row 5 on the second sheet.
    var yOffset = 0f
    var halfMovesBefore = 0
    for (x in spieler.partieformulare) {
        val partieformular = x as Partieformular
        val sheetOfColumns = partieformular.sheetOfColumns ?: continue
        val scale = widthForSheet / sheetOfColumns.width
        val halfMoves = partieformular.getMaxMovesCount()
        if (currentHalfMove < halfMovesBefore + halfMoves) {
            yOffset += partieformular.getSheetOfColumnYFor((currentHalfMove - halfMovesBefore) / 2, false) * scale
            break
        }
        halfMovesBefore += halfMoves
        yOffset += partieformular.getEstimatedHeightOfSheetOfColumns() * scale
    }
    // A half move past every sheet scrolls to the total height; ScrollState keeps the value within
    // its scroll range.
    scrollState.animateScrollTo(yOffset.toInt())
}
