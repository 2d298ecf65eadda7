/*
 * Tracks the half moves of a scanned score sheet with its layout profile and converts between
 * three indexings. The first is the list position (notation half move), which includes inserted
 * and empty entries. The second is the layout field, which counts only non-inserted entries, and
 * the third is the game half move, which counts only non-empty entries. Field counts decide column
 * membership and feed the geometry methods, which turn padding and the supplied per-column bitmap
 * heights and scales into row heights, y offsets and scaled move boxes. Editing and refresh
 * methods rewrite entries in place through copies and clear imageUpToDate when an edit touches
 * layout or inserted moves.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the state the methods share: the live moves list (edited in place and returned as-is by
 * getMovesForUI), the layout profile, padding used as margins, and per-column heights and ratio
 * scales of the constructed bitmap, indexed like layout.columns; imageUpToDate is only ever set to
 * false here.
 */
abstract class SharedPartieformular(val moves: MutableList<PartieformularMove>,
                                                 val layout: LayoutProfileDataV2,
                                               var paddingX: Float = 0f,
                                               var paddingY: Float = 0f,
                                               var columnHeightOfConstructedBitmap: MutableList<Float>,
                                               var columnRatioScalesOfConstructedBitmap: MutableList<Float>,
                                               val loggerService: LoggerService,
                                     var imageUpToDate: Boolean = false

                                        ) {

    /**
     * Adds one field height per row, starting from padding at top and bottom. The row count is the
     * larger of the moves' row count and the layout's rows. The column comes from iMoveNotation,
     * which only advances for half moves that are not inserted (positions past the list count), so
     * inserted moves add rows without moving column boundaries. Example: movesPerColumn 2, two
     * columns, six plain moves give four rows using columns 0, 0, 1, 1. Exceptions are logged and
     * give 0.
     */
    fun getEstimatedHeightOfSheetOfColumns(): Float {
        try {
            var y = paddingY * 2
            var iMoveNotation = 0
            var iMoveReal = 0
            for (iRow in 0 until  max((moves.size+1)/2, layout.movesPerColumn * layout.columns.size)) {
                // Rows beyond the last column's fields keep using the last column's height.
                val iColumn = minOf(iMoveNotation / (layout.movesPerColumn * 2), layout.columns.size - 1)
                y += layout.columns[iColumn].getRealFieldHeight(this, iColumn)

                // Increase iMoveNotation for each half move of this row that is not inserted
                if (iMoveReal >= moves.size || !moves[iMoveReal].inserted) {
                    iMoveNotation++
                }
                if (iMoveReal + 1 >= moves.size || !moves[iMoveReal + 1].inserted) {
                    iMoveNotation++
                }

                iMoveReal += 2
            }
            loggerService.log("RESULT $y")
            return y
        } catch (ex: Exception) {
            loggerService.log(ex.message.toString())
            return 0f
        }
    }

    /**
     * Shifts each accuracy list one entry toward the start, dropping the first and giving the last
     * move [accuracyForLastMove]; notations stay in place. The list needs at least one move, since
     * the last index is written unconditionally.
     */
    fun moveAccuraciesOneBefore(accuracyForLastMove: List<NotationCharacterOptions>) {
        for (i in 0 until moves.size - 1) {
            moves[i] = moves[i].copy(accuracies = moves[i + 1].accuracies)
        }
        moves[moves.size - 1] = moves[moves.size - 1].copy(accuracies = accuracyForLastMove)
    }

    /**
     * Counts the moves before [notationHalfMove] that are not inserted.
     * Positions beyond the list count as real moves.
     */
    fun getMoveWithoutInsertedMoves(notationHalfMove: Int): Int {
        var iReal = 0
        var iInserted = 0
        // Example: [a, inserted, b] and notationHalfMove 5 give 2 from the list plus 2 past its
        // end, so 4.
        for (i in 0 until notationHalfMove) {
            if (i >= moves.size) {
                iReal += notationHalfMove - i
                break
            }

            if (moves[i].inserted) {
                iInserted++
            } else {
                iReal++
                iInserted = 0
            }
        }

        loggerService.log("getMoveWithoutInsertedMoves " + iReal + " " + iInserted)
        return iReal
    }

    /**
     * List indexes follow MutableList rules, so an out-of-range index throws; both structural
     * edits mark the image stale.
     */
    fun deleteMove(index: Int) {
        moves.removeAt(index)
        imageUpToDate = false
    }

    fun insertMove(index: Int) {
        moves.add(index, PartieformularMove.emptyMove(true))
        imageUpToDate = false
    }

    /**
     * Counts entries whose emptyMove flag is false, i.e. the number of game half moves.
     */
    fun countRealMoves(): Int {
        return moves.count {!it.emptyMove}
    }

    fun movesCount(): Int {
        return moves.size
    }

    /**
     * Number of half-move fields on the sheet: two per row, movesPerColumn rows per column.
     */
    fun movesCountOfLayout(): Int {
        return layout.movesPerColumn * 2 * layout.columns.size
    }

    /**
     * Returns the maximum count of moves possible
     *  in this state (skipped move fields count too).
     */
    fun getMaxMovesCount(): Int {
        return max(movesCountOfLayout(), moves.size)
    }

    /**
     *
     *
     * @param[notationHalfMove] the element in the moves list
     */
    fun getMove(notationHalfMove: Int): PartieformularMove? {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return moves.getOrNull(notationHalfMove)
    }

    /**
     * Counts the rows of [column] in which exactly one of the two half moves is inserted.
     */
    fun countInsertedHalfMoveOfColumn(column: Int): Int {
        var result = 0
        val movesOfColumn = movesOfColumn(column)
        for (i in 0 until  (movesOfColumn.size + 1) / 2) {
            val h1Move = movesOfColumn[i*2]
            // A missing second half in a last odd row counts as not inserted, so a lone inserted
            // first half adds one.
            val h2Move = movesOfColumn.getOrNull(i*2 + 1)

            if (h1Move.inserted != (h2Move?.inserted?: false)) result += 1
        }
        return result
    }

    /**
     *
     * @param column number of column, starting at 0. First index is equivalent to 0.
     */
    fun movesOfColumn(column: Int): List<PartieformularMove> {
        // The start is the list position after all earlier columns' slices, found by recursing
        // over every previous column.
        val startIndex = if (column == 0) {
            0
        } else {
            (0 until column).sumOf { movesOfColumn(it).size }
        }
        val moveSize = moves.size
        var indexMove = -1
        var indexReal = 0
        var endIndex = -1
        // Before the start indexReal counts every entry, so indexMove lands on startIndex itself;
        // from there only non-inserted moves advance indexReal.
        for (i in 0 until  moveSize) {
            val move = moves[i]
            //Initial index found. This will then be adjusted on each move.
            if (indexMove == -1 && indexReal >= startIndex) {
                indexMove = i
            }

            // The column closes once its movesPerColumn * 2 fields are used, but only at an even
            // offset from its start so rows stay whole. Example: movesPerColumn 1 and [a, b
            // inserted, c, d, e] give [a, b, c, d] for column 0, because the limit is reached
            // after c at an odd offset.
            if ((i - indexMove) % 2 == 0 &&
                indexReal >= startIndex + (layout.movesPerColumn * 2)) {
                endIndex = i
                break
            }
            // Inserted moves inside the column don't count as fields of the layout.
            if (indexMove != -1 && move.inserted) {
            } else {
                indexReal += 1
            }
        }
        // Without a boundary the column runs to the end of the list; a start past the list gives
        // an empty column.
        if (endIndex == -1) {
            endIndex = moves.size
        }
        if (indexMove == -1) {
            return emptyList()
        }
        return moves.subList(indexMove, endIndex)
    }

    /**
     * An inserted move is assigned by the number of non-inserted moves before it. Example:
     * movesPerColumn 1 and [a, b, X inserted] put X at field count 2, so it counts for column 1,
     * not 0.
     */
    fun insertedMoves(column: Int): Int {
        var iReal = 0
        var insertedMoves = 0
        for (i in 0 until moves.size) {
            val move = moves[i]
            if (iReal in layout.movesPerColumn * 2 * column until layout.movesPerColumn * 2 * (column + 1)) {
                //If column is in range
                if (move.inserted) {
                    insertedMoves++
                }
            } else if (iReal >= layout.movesPerColumn * 2 * (column + 1)) {
                //Column finished
                break
            }

            if (!move.inserted) { //If not inserted, the next move is on a new place.
                iReal++
            }
        }
        return insertedMoves
    }

    /**
     * Rows extended in [column], because of any inserted move.
     */
    fun insertedRows(column: Int): Int {
        var iMove = 0
        var rows = 0

        for (i in 0 until (moves.size + 1)/2) {
            val h1Move = moves[i*2]
            val h2Move = moves.getOrNull(i*2 + 1)
            // iMove holds the fields used by earlier list pairs, so each pair belongs to the
            // column where its first field falls; pairs always start at even list indexes.
            if (iMove in layout.movesPerColumn * 2 * column until layout.movesPerColumn * 2 * (column + 1)) {
                //If column is in range
                if (h1Move.inserted || h2Move != null && h2Move.inserted) {
                    rows += 1
                }
            } else if (iMove >= layout.movesPerColumn * 2 * (column + 1)) {
                //Column finished
                break
            }

            if (!h1Move.inserted) { //If not inserted, it takes a place of the layout.
                iMove += 1
            }

            if (h2Move != null && !h2Move.inserted) { //If not inserted, it takes a place of the layout.
                iMove += 1
            }
        }
        return rows
    }

    fun hasInsertedMoves(): Boolean {
        return moves.any { it.inserted }
    }

    /**
     * Removes all moves after the first [iMove] non-empty moves.
     */
    fun deleteMovesUpon(iMove: Int) {
        // The loop stops as soon as iMove non-empty moves are counted, so empty entries after the
        // last kept move are removed as well. Example: iMove 2 and [x, empty, y, empty, z] keep
        // [x, empty, y]; iMove 0 clears the list.
        var iReal = 0
        var moveCount = 0
        for (i in 0 until moves.size) {
            if (iReal >= iMove)
                break

            moveCount += 1

            val move = moves[i]
            if (!move.emptyMove) {
                iReal += 1
            }
        }

        while (moves.size > moveCount) {
            moves.removeLast()
        }
    }

    /**
     * Returns all moves for the User-Interface,
     * filled up with empty moves to the size of the layout if [fillUpMoves] is set.
     */
    fun getMovesForUI(fillUpMoves: Boolean = false): List<PartieformularMove> {
        // Filling works on a new ArrayList; without it the live list is returned, so later edits
        // show through.
        if (fillUpMoves) {
            val result = ArrayList(moves)

            while (result.size < layout.movesPerColumn * 2 * layout.columns.size) {
                result.add(PartieformularMove.emptyMove(false))
            }

            return result
        } else {
            return moves
        }

    }

    /**
     * @param[inclusive] whether the available space of this current sheetOfColumn should be included or not.
     * @param[sheetWidth] the width of the Bitmap with Sheets of Columns drawn on.
     */
    fun internalGetSheetOfColumnYFor(row: Int, sheetWidth: Int, sheetHeight: Int, sheetOfColumnWidth: Int, inclusive: Boolean): Int {
        // [row] counts layout rows across all columns; with [inclusive] the following row's top is
        // returned, which is the bottom of [row]. A negative value after that shift gives 0, and
        // exceptions are logged and give 0.
        var current = row + if (inclusive) 1 else 0

        try {
            var y = paddingY
            if (current < 0) return 0

            // With detected boxes the row's y comes from the box of its first half move via
            // internalGetNormalizedBox with overflow; the field-height estimate only applies when
            // that call gives null.
            if (layout.boxes != null) {
                var pureIMove = 0  //Pure index of move without "inserted moves"

                for (i in 0 until layout.columns.size) {
                    val currentFieldHeight = layout.columns[i].getRealFieldHeight(this, i)

                    // If the field- or relative- Index is still in the current column.
                    if (current < layout.movesPerColumn) {
                        // pureIMove counts the fields of earlier columns, so this is the row's
                        // first half move counted in fields.
                        val relativeIMove = pureIMove + current * 2
                        val result = internalGetNormalizedBox(relativeIMove, sheetWidth, sheetHeight, sheetOfColumnWidth, true)
                            ?.y?.toInt()

                        return if (result == null) {
                            (y + currentFieldHeight * current).toInt()
                        } else {
                            result.toInt()
                        }
                    } else {
                        // Otherwise, keep count of the indexes and continue.
                        y += currentFieldHeight * layout.movesPerColumn
                        pureIMove += layout.movesPerColumn * 2
                        current -= layout.movesPerColumn
                    }
                }
                // A row past every column gets the accumulated height of all columns.
                return y.toInt()
            } else {

                // Iterate over each column
                for (i in 0 until layout.columns.size) {
                    // Get the height of the current column
                    val currentFieldHeight = layout.columns[i].getRealFieldHeight(this, i)

                    // If the field- or relative- Index is still in the current column.
                    if (current < layout.movesPerColumn) {
                        // Example: paddingY 10, movesPerColumn 20, field height 5 in both columns,
                        // row 25: column 0 adds 100, leaving row 5 of column 1 at 110 + 25 = 135.
                        return (y + currentFieldHeight * current).toInt()

                    }
                    // Otherwise, keep count of the indexes and continue.
                    else {
                        y += currentFieldHeight * layout.movesPerColumn
                        current -= layout.movesPerColumn
                    }
                }

                // The row lies after all columns; the padding is added once more.
                return (y + paddingY).toInt()
            }
        } catch (ex: Exception) {
            loggerService.log(ex.message.toString())
            return 0
        }

    }

    /**
     * Boxes are indexed by layout field, so callers pass a count of non-inserted moves;
     * out-of-range indexes give null.
     */
    private fun getBoxForMove(notationHalfMove: Int): DetectLayoutBox? {
        return layout.boxes?.getOrNull(notationHalfMove)
    }

    /**
     * Returns the count of inserted moves up to the last box of the layout.
     */
    private fun insertedMovesInBoundsOfSheet(): Int {
        var iInserted = 0
        var iReal = 0
        // Scanning stops once the number of non-empty moves reaches the box count; without boxes
        // every inserted move is counted.
        for (i in 0 until moves.size) {
            if (moves[i].inserted) {
                iInserted += 1
            }
            if (!moves[i].emptyMove) {
                iReal += 1
                val boxes = layout.boxes
                if (boxes != null && iReal >= boxes.size) {
                    break
                }
            }
        }

        return iInserted
    }

    /**
     * @param[sheetWidth] The width of the target bitmap representing the sheet of columns
     * @param[sheetOfColumnWidth] The width of the sheet of column, used to place flipped boxes.
     */
    fun internalGetNormalizedBox(notationHalfMove: Int, sheetWidth: Int, sheetHeight: Int, sheetOfColumnWidth: Int, overflow: Boolean = false): DetectLayoutBox? {
        // The layout field is the count of non-inserted moves before [notationHalfMove]; with
        // [overflow] positions past the list also count as fields.
        val real = getRealMove(notationHalfMove, overflow = overflow)
        val columnIndexFor = getColumnIndexFor(notationHalfMove, true)

        val column = layout.columns[columnIndexFor]
        var box = getBoxForMove(real)

        if (box == null) {
            // No box detected for this move: continue the last rows of boxes downwards.
            val insertedMoves = insertedMovesInBoundsOfSheet()
            val notationIndex = notationHalfMove - insertedMoves
            // This path needs layout.boxes to be non-null with at least two entries; the last two
            // boxes serve as templates for the two halves of a row.
            val boxes = layout.boxes!!
            val lastBox = boxes.last()
            var oddBox = boxes[boxes.size - 2]
            val evenBox: DetectLayoutBox
            // An odd number of inserted moves shifts later moves by one half, so the templates
            // swap: the last box then serves even indexes and the second-to-last serves odd ones.
            if (insertedMoves % 2 == 1) {
                evenBox = lastBox.copy()
            } else {
                evenBox = oddBox
                oddBox = lastBox
            }
            // Example: with 40 boxes, notationIndex 40 and 41 lie one row below the last box and
            // 42 lies two rows below.
            val rowsBelow = (notationIndex - boxes.size + 2) / 2
            val isEven = notationIndex % 2 == 0
            box = DetectLayoutBox(
                if (isEven) evenBox.x else oddBox.x,
                lastBox.y + lastBox.height * rowsBelow,
                if (isEven) evenBox.width else oddBox.width,
                lastBox.height
            )
        }

        // Box coordinates, made relative to the column's offsets, are scaled by the column's ratio
        // and the sheet size and added below the column's top. Example: box y 0.5, offset 0.1,
        // scale 0.8 and sheetHeight 1000 put the box 320 below the column top, plus the rows added
        // by inserted moves above it.
        val sheetOfColumnY = getSheetOfColumnYWithBoxesFor(real / 2)
        val relativeY = box.y - column.relativeOffsetY
        val scale = columnRatioScalesOfConstructedBitmap[columnIndexFor]
        val height = sheetHeight.toFloat()
        val y = sheetOfColumnY + relativeY * (scale * height) +
                heightOfInsertedMovesAbove(real, notationHalfMove) * (scale * height)
        val startX = paddingX / 2
        val relativeX = (box.x - column.relativeOffsetX) * scale
        val width = sheetWidth.toFloat()
        // After an odd number of inserted moves, odd indexes sit against the right edge of the
        // sheet of columns and even ones at x 0, ignoring the box's own x.
        val x = if (isBoxFlipped(notationHalfMove)) {
            if (notationHalfMove % 2 == 1) sheetOfColumnWidth - scale * box.width * width else 0f
        } else {
            startX + relativeX * width
        }

        return DetectLayoutBox(x, y, box.width * scale * width, box.height * scale * height)
    }

    /**
     * Sums up the heights of the rows added above [notationHalfMove] by inserted moves.
     */
    private fun heightOfInsertedMovesAbove(move: Int, notationHalfMove: Int): Float {
        val boxes = layout.boxes!!
        val odd = notationHalfMove % 2 == 1
        var height = 0f
        var inserted = 0
        var i = 0
        // The scan stops at the target, the box count or the list end, whichever comes first.
        while (i < notationHalfMove && i < boxes.size && i < moves.size) {
            if (moves[i].inserted) {
                inserted++
                val insertedOdd = inserted % 2
                // An even (left) index counts the 1st, 3rd, ... inserted move and an odd index the
                // 2nd, 4th, ... Example: inserted moves at 3 and 7 add one box height to index 10
                // through the first and one to index 9 through the second.
                if (insertedOdd == 1 && !odd || odd && insertedOdd == 0) {
                    // The inserted move's own list index picks the box, falling back to the last
                    // box.
                    val box = getBoxForMove(i) ?: layout.boxes!!.last()
                    height += box.height
                }
            }
            i++
        }
        return height
    }

    /**
     * A box is flipped if an odd count of inserted moves lies before it.
     */
    private fun isBoxFlipped(notationHalfMove: Int): Boolean {
        var inserted = 0
        for (i in 0 until notationHalfMove) {
            if (i < moves.size && moves[i].inserted) {
                inserted++
            }
        }
        return inserted % 2 == 1
    }

    /**
     * Adds the constructed bitmap's heights of the columns before the row's column to paddingY;
     * rows past the last column stay in it, so its own height is never added. A negative row gives
     * 0.
     */
    private fun getSheetOfColumnYWithBoxesFor(row: Int): Float {
        var y = paddingY
        if (row < 0) return 0f
        var current = row
        for (i in 0 until layout.columns.size) {
            if (current < layout.movesPerColumn || i == layout.columns.size - 1) {
                break
            }
            y += columnHeightOfConstructedBitmap[i]
            current -= layout.movesPerColumn
        }
        return y
    }

    /**
     * Compares the field height of this move's column with one looked up for a neighbouring index,
     * the following one when the move's layout field is odd and otherwise the preceding one, and
     * returns the larger.
     */
    fun heightOfRowForMoveIndex(moveIndex: Int): Float {
        val i = getColumnIndexFor(moveIndex)
        val column = layout.columns[i]
        val h = column.getRealFieldHeight(this, i)

        var hNext = 0f
        if (getRealMove(moveIndex) % 2 == 1) {
            val i1 = getColumnIndexFor(moveIndex+1)
            hNext = layout.columns[getColumnIndexFor(i1)].getRealFieldHeight(this, i1)
        } else {
            val i1 = getColumnIndexFor(moveIndex-1)
            hNext = layout.columns[getColumnIndexFor(i1)].getRealFieldHeight(this, i1)
        }

        return maxOf(h, hNext)
    }

    /**
     * Example: movesPerColumn 20 puts layout field 45 in column 45 / 40 = 1; fields past the last
     * column clamp to it.
     */
    fun getColumnIndexFor(move: Int, increaseMax: Boolean = false): Int {
        return (min (getRealMove(move, increaseMax) / (layout.movesPerColumn * 2),
            layout.columns.size-1)
                )
    }

    /**
     * Counts non-inserted entries before [move]; positions past the list count only with
     * [overflow], otherwise the result stops growing at the list end.
     */
    fun getRealMove(move: Int, increaseMax: Boolean = false, overflow: Boolean = false): Int {
        var iMove = 0
        for (i in 0 until move) {

            if (if (i < moves.size) !moves[i].inserted else overflow) {
                iMove += 1
            }
        }

        return iMove
    }

    fun updateMove(iMove: Int, move: ChessMove) {
        // [iMove] is a game half move; mapping it with overflow gives a position just after the
        // list for the next move, which is then appended.
        val index = halfMoveToNotationHalfMove(iMove, true, true)
        if (index < moves.size) {
            // A null notation keeps the old text; accuracy is reset to -1.
            moves[index] = moves[index].copy(
                move.notation ?: moves[index].notation,
                move.toStockfishString(),
                accuracy = -1f
            )
            if (moves[index].inserted) {
                imageUpToDate = false
            }
        } else if (index == moves.size) {
            // Appending needs a non-null notation; once the list already fills every layout field,
            // the appended move is flagged inserted and the image goes stale. Indexes further past
            // the end are ignored.
            val notation = move.notation!!
            val inserted = moves.size >= movesCountOfLayout()
            moves.add(PartieformularMove(notation, move.toStockfishString(), emptyList(), -1f, inserted, false, false))
            if (moves.last().inserted) {
                imageUpToDate = false
            }
        }
    }

    fun setAllToSafeMoves() {
        for (i in 0 until moves.size) {
            moves[i] = moves[i].copy(accuracy = -1f, refreshing = false)
        }
    }

    /**
     * [moves] shadows the field and is also indexed from [skip], so it includes the skipped moves.
     * The first [skip] non-empty entries only get accuracy -1 and refreshing cleared. Later
     * non-empty entries are overwritten in order, empty entries stay, and once the new list is
     * used up every later entry is removed. Example: [a, b, empty, c, d] with three new moves x0,
     * x1, x2 and skip 1 become [a, x1, empty, x2].
     */
    fun updateMoves(moves: List<Move>, skip: Int) {
        val size = this.moves.size
        var iNew = skip
        var toSkip = skip
        for (i in 0 until size) {
            if (toSkip > 0) {
                if (!this.moves[i].emptyMove) {
                    this.moves[i] = this.moves[i].copy(accuracy = -1f, refreshing = false)
                    toSkip--
                }
            } else if (i < this.moves.size && !this.moves[i].emptyMove) {
                if (iNew >= moves.size) {
                    val deleted = this.moves.size - i
                    for (j in (i until this.moves.size).reversed()) {
                        this.moves.removeAt(j)
                    }
                    loggerService.log("$deleted Züge gelöscht!")
                } else {
                    this.moves[i] = this.moves[i].copy(
                        moves[iNew].moveNotation,
                        moves[iNew].move,
                        accuracy = moves[iNew].accuracy,
                        refreshing = false
                    )
                    iNew++
                    if (iNew >= moves.size) {
                        for (j in (i + 1 until this.moves.size).reversed()) {
                            this.moves.removeAt(j)
                        }
                        loggerService.log("Es können keine weiteren Züge übernommen werden: " + moves +
                                " " + iNew + " " + i + " " + this.moves)
                        break
                    }
                }
            }
        }
        imageUpToDate = false
    }

    /**
     * Finds the list index of game half move [currentHalfMove], extending the scan end by one for
     * each empty entry. Example: [a, empty, b] and 1 give 2. Past the list, [overflowMoves] adds
     * the missing positions ([a, b] and 3 give 3, otherwise 1); an empty list without overflow
     * gives -1. With [skipEmptyMovesOnField] false, the run of empties ending the scan is
     * subtracted: [a, empty, empty] and 1 give 0 instead of 2.
     */
    fun halfMoveToNotationHalfMove(currentHalfMove: Int, skipEmptyMovesOnField: Boolean = true,
                                   overflowMoves: Boolean = false): Int {
        var end = currentHalfMove + 1
        var i = 0
        var result = 0
        var emptyInRow = 0
        while (i < end && i < moves.size) {
            if (moves[i].emptyMove) {
                emptyInRow++
                end++
            } else {
                emptyInRow = 0
            }
            result++
            i++
        }
        if (overflowMoves && i >= moves.size) {
            result += end - i
        }
        if (!skipEmptyMovesOnField) {
            result -= emptyInRow
        }
        result--
        loggerService.log("Result: $result")
        return result
    }

    fun isEmptyMove(notationHalfMove: Int): Boolean {
        return notationHalfMove < moves.size && moves[notationHalfMove].emptyMove
    }

    fun setRefreshingUponMove(move: Int) {
        // Marks every non-empty entry from game half move [move] onward as refreshing; max turns
        // the -1 of an empty list into 0.
        val start = max(0, halfMoveToNotationHalfMove(move, true, false))
        for (i in start until moves.size) {
            if (!moves[i].emptyMove) {
                moves[i] = moves[i].copy(refreshing = true)
            }
        }
    }

    /**
     * Stores an evaluated move at list index [moveNotationIndex], which must be in range, and ends
     * its refreshing; only inserted moves make the image stale.
     */
    fun setRefreshingFalseForMove(moveNotationIndex: Int, stockfishNotation: String, moveNotation: String,
                                  accuracy: Double) {
        moves[moveNotationIndex] = moves[moveNotationIndex].copy(
            moveNotation,
            stockfishNotation,
            accuracy = accuracy.toFloat(),
            refreshing = false
        )
        if (moves[moveNotationIndex].inserted) {
            imageUpToDate = false
        }
    }

    /**
     * From [moveNotationIndex] onward, non-empty entries get empty notation and engine strings,
     * keep their accuracy and stop refreshing.
     */
    fun cancelRefreshingUponMove(moveNotationIndex: Int) {
        for (i in moveNotationIndex until moves.size) {
            if (!moves[i].emptyMove) {
                moves[i] = moves[i].copy("", "", accuracy = moves[i].accuracy, refreshing = false)
                if (moves[i].inserted) {
                    imageUpToDate = false
                }
            }
        }
    }

    fun onFinishRefreshingMoves() {
        for (i in 0 until moves.size) {
            if (moves[i].refreshing) {
                moves[i] = moves[i].copy(refreshing = false)
            }
        }
    }

    /**
     * Applies the chosen option, resets accuracy to -1, keeps accuracies and the inserted flag,
     * and sets false the sixth flag that skipMove sets true.
     */
    fun moveOptionSelected(moveOption: MoveOption, notationHalfMove: Int) {
        val move = moves[notationHalfMove]
        moves[notationHalfMove] = move.copy(
            moveOption.text,
            moveOption.stockfishString,
            move.accuracies,
            -1f,
            move.inserted,
            false
        )
        if (moves[notationHalfMove].inserted) {
            imageUpToDate = false
        }
    }

    /**
     * Both strings become "-", and unlike most edits the image is marked stale even for
     * non-inserted moves.
     */
    fun skipMove(notationHalfMove: Int) {
        val move = moves[notationHalfMove]
        moves[notationHalfMove] = move.copy("-", "-", move.accuracies, -1f, move.inserted, true)
        imageUpToDate = false
    }

    /**
     * Counts non-empty entries before [notationHalfMove], stopping at the list end. Example: [a,
     * empty, b] and 2 give 1.
     */
    fun notationHalfMoveToHalfMove(notationHalfMove: Int): Int {
        var result = 0
        for (i in 0 until notationHalfMove) {
            if (i >= moves.size) {
                return result
            }
            if (!moves[i].emptyMove) {
                result++
            }
        }
        return result
    }

    /**
     * Checks both halves of the row holding the index; the row must be complete in the list, or
     * indexing throws.
     */
    fun isRowOfCurrentHalfMoveEmpty(notationHalfMove: Int): Boolean {
        val first = (notationHalfMove / 2) * 2
        return moves[first].emptyMove && moves[first + 1].emptyMove
    }

    /**
     * Moves to the next row's start (4 and 5 both give 6) and skips rows whose two halves are
     * empty while both lie in the list; the result can reach or pass the list end.
     */
    fun toNextNotEmptyRow(notationHalfMove: Int): Int {
        var index = if (notationHalfMove % 2 == 1) notationHalfMove + 1 else notationHalfMove + 2
        while (index + 1 < moves.size && moves[index].emptyMove && moves[index + 1].emptyMove) {
            index += 2
        }
        return index
    }

    fun isMoveInserted(notationHalfMove: Int): Boolean {
        // Unlike getMove, an out-of-range index throws here.
        return moves[notationHalfMove].inserted
    }

    fun toSharedPartieformular(): SharedPartieformular {
        return this
    }
}
