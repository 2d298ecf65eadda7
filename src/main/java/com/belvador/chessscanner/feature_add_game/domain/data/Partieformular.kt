/*
 * Builds a second bitmap by cropping each layout column out of the scanned sheet and stacking the
 * crops vertically, each scaled to one common width, with extra padding around them. The paddings
 * and the per-column heights and scale ratios from that step are written into inherited state. The
 * two public lookups pass the sheet size and the stacked bitmap's width to inherited internal
 * methods to map half-moves and rows onto it.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.feature_add_game.domain.model.PartieformularMove
import com.belvador.chessscanner.feature_add_game.domain.model.SharedPartieformular
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class Partieformular(
    val sheet: Bitmap,
    sheetOfColumns: Bitmap? = null,
    moves: MutableList<PartieformularMove>,
    layout: LayoutProfileDataV2
) : SharedPartieformular(
    moves, layout, 0f, 0f, mutableListOf(), mutableListOf(), LoggerServiceImpl()
) {


    public var sheetOfColumns = sheetOfColumns

    /**
     * Property initializers run before this block, so any sheetOfColumns passed to the constructor
     * is always replaced here.
     */
    init {
        constructSheetOfColumns()
    }

    /**
     * Throws if internalGetNormalizedBox returns null; sheetOfColumns is non-null once init has
     * run.
     */
    public fun getNormalizedBox(notationHalfMove: Int, overflow: Boolean = false): DetectLayoutBox {
        return internalGetNormalizedBox(
            notationHalfMove,
            sheet.width,
            sheet.height,
            sheetOfColumns!!.width,
            overflow
        )!!
    }

    public fun getSheetOfColumnYFor(row: Int, inclusive: Boolean): Int {
        return internalGetSheetOfColumnYFor(
            row,
            sheet.width,
            sheet.height,
            sheetOfColumns!!.width,
            inclusive
        )
    }

    // Stacks the layout's columns vertically into one bitmap, each scaled to a common width
    private fun constructSheetOfColumns() {
        // Null only when there are no columns, but first() below then throws anyway.
        var gesamtbreite = layout.columns.maxOfOrNull { layoutGroup -> layoutGroup.relativeFieldWidth * 2 }

        // Padding is at most a quarter of the widest column, limited by twice the free margin left
        // of the first column and right of the last, and never negative. Example: width 1000,
        // gesamtbreite 0.4, first offset 0.03 gives min(100, 60, ...) = 60.
        val paddingX = max(
            0f,
            min(
                0.25f * (gesamtbreite ?: 0f) * sheet.width,
                min(
                    layout.columns.first().relativeOffsetX * sheet.width * 2,
                    (1f - (layout.columns.last().relativeOffsetX + layout.columns.last().relativeFieldWidth * 2)) * sheet.width * 2
                )
            )
        )


        // Each column's height as a fraction of sheet height, stretched by target width over its
        // own width plus padding. Example: target 0.4*1000+60 = 460, column width 0.15 gives
        // 460/360 ≈ 1.28.
        val cropHeightFactors = layout.columns.map {
            (it.relativeFieldHeight * layout.movesPerColumn) * ((gesamtbreite ?: 0f) * sheet.width + paddingX) / (it.relativeFieldWidth * 2.0f * sheet.width + paddingX)
        }

        val sharedHeightPadding = cropHeightFactors.sum() * sheet.height

        // 20% of the stacked height divided by movesPerColumn.
        val paddingY0 =
            0.2f * sharedHeightPadding / layout.movesPerColumn
        Timber.d("BEFORE " + paddingX + " " + paddingY0)
        // Limited by the free space above the highest column top and below the lowest column
        // bottom.
        val paddingY = max(
            0f,
            min(
                paddingY0,
                min(
                    layout.columns.drop(1)
                        .fold(layout.columns.first().relativeOffsetY) { a, b -> min(a, b.relativeOffsetY) } * sheet.height,
                    (1f - layout.columns.drop(1)
                        .fold((layout.columns.first().relativeOffsetY + layout.columns.first().relativeFieldHeight * layout.movesPerColumn)) { a, b -> max(a, b.relativeOffsetY + b.relativeFieldHeight * layout.movesPerColumn) }) * sheet.height
                )
            )
        )

        Timber.d("AFTER " + paddingX + " " + paddingY)
        this.paddingX = paddingX
        this.paddingY = paddingY

        // Stacked column heights plus paddingY above and below, truncated.
        val heightOfConstructedBitmap = (cropHeightFactors.sum() * sheet.height + paddingY * 2).toInt()

        // paddingX is added once to the width, not on both sides.
        val widthOfConstructedBitmap = ((gesamtbreite ?: 0f) * sheet.width + paddingX).toInt()

        sheetOfColumns = Bitmap.createBitmap(widthOfConstructedBitmap, heightOfConstructedBitmap, Bitmap.Config.RGB_565)
        // Drawing through this Compose canvas writes into the sheetOfColumns pixels.
        val canvasColumnsBitmap = sheetOfColumns!!.asImageBitmap()
        val canvasColumns = Canvas(canvasColumnsBitmap)
        val sheet2 = sheet.asImageBitmap()

        val paint = Paint()
        var positionInDestY = 0f
        layout.columns.forEachIndexed { index, layoutGroup ->
            val first = index == 0;
            val last = index == layout.columns.size - 1;
            // Converts paddingY to source pixels using the width ratio without paddingX.
            val paddingYDest =
                paddingY / (gesamtbreite ?: 0f).div(layoutGroup.relativeFieldWidth * 2.0f)
            var startY = layoutGroup.relativeOffsetY * sheet.height
            var fieldHeightInPx = (layoutGroup.relativeFieldHeight * layout.movesPerColumn * sheet.height)
            var cropHeightFactor = layoutGroup.relativeFieldHeight * layout.movesPerColumn * sheet.height * (((gesamtbreite ?: 0f) * sheet.width + paddingX) / (layoutGroup.relativeFieldWidth * 2.0f * sheet.width + paddingX))

            // Recorded before padding is added, so stored heights exclude paddingY.
            columnHeightOfConstructedBitmap.add(cropHeightFactor)
            // The first crop extends upward and the last downward; a single column gets both.
            if (first) {
                startY -= paddingYDest
                fieldHeightInPx += paddingYDest
                cropHeightFactor += paddingY
            }
            if (last) {
                fieldHeightInPx += paddingYDest
                cropHeightFactor += paddingY
            }
            // Source width chosen so the source rectangle has the same aspect as the destination.
            val cropWidthFactor = fieldHeightInPx / (cropHeightFactor / widthOfConstructedBitmap.toFloat())
            columnRatioScalesOfConstructedBitmap.add(((gesamtbreite ?: 0f) * sheet.width + paddingX) / (layoutGroup.relativeFieldWidth * 2.0f * sheet.width + paddingX))

            // Centers the column in a source window as wide as the output, clamped at 0.
            canvasColumns.drawImageRect(
                image = sheet2,
                srcOffset = IntOffset(
                    max(
                        0,
                        ((layoutGroup.relativeOffsetX * sheet.width) - (widthOfConstructedBitmap - layoutGroup.relativeFieldWidth * 2 * sheet.width) / 2).roundToInt()
                    ), max(0, startY.toInt())
                ),
                srcSize = IntSize(cropWidthFactor.toInt(), fieldHeightInPx.toInt()),
                dstOffset = IntOffset(0, positionInDestY.toInt()),
                dstSize = IntSize(widthOfConstructedBitmap, cropHeightFactor.toInt()),
                paint
            )
            // Includes any paddingY added, so the next column starts below it.
            positionInDestY += cropHeightFactor
        }
    }


}
