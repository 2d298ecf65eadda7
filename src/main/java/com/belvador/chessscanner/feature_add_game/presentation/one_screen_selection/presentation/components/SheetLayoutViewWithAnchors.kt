/*
 * Lets the user check and edit where the columns of move fields sit on one scanned score sheet,
 * set automatically or by hand. SheetLayoutView keeps a working copy of the incoming layout and
 * draws the sheet zoomed and panned, with each column outlined and given four drag anchors. Anchor
 * drags and the count buttons replace that copy and shift or rebuild the anchors. Apply hands the
 * copy out, and Reset restores the input. Values are sheet fractions: a column is 2 ×
 * relativeFieldWidth wide and relativeFieldHeight × movesPerColumn tall. The top-level functions
 * repeat the zoom, pan, clamp and drag steps on state holders.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toDp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.core.ui.core.LeftRight
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchorType
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Editor for one sheet's layout. The caller owns the input type, the loading and error flags, and
 * whether unapplied changes exist (changes and setChanges). This composable keeps the working
 * layout, the anchors, the held anchor, the zoom and the pan in remembered state. onScroll
 * receives vertical pan overflow, already multiplied by zoom, so an enclosing scroll container can
 * move when the sheet cannot pan any further.
 */
@Composable
fun SheetLayoutView(
    sheet: OneScreenSheet,
    modifier: Modifier = Modifier,
    changes: Boolean,
    onShowHelp: (() -> Unit)? = null,
    setChanges: (Boolean) -> Unit,
    onSetAutomatically: () -> Unit,
    onSetManual: () -> Unit,
    onScroll: (Float) -> Unit,
    onRetry: () -> Unit,
    onApplyChanges: (LayoutProfileDataV2) -> Unit,
    onStartReplaceScan: () -> Unit,
) {
    val sheetImage = sheet.sheet
    val manualSheetLayoutData = sheet.manualSheetLayoutData

    // This is built once from the incoming layout. After that it is rebuilt only by
    // recreateLayoutAnchors or shifted in place during a drag, so every edit of localLayout must
    // also update it, or the handles drift from the outlines.
    var layoutAnchors by remember { mutableStateOf(getAllAnchorsForLayout(sheet.manualSheetLayoutData)) }
    // Holds the anchor being dragged, or null. processDrag does nothing while this is null, and
    // the canvas draws the held anchor in the secondary colour.
    var draggedAnchor: LayoutAnchor? by remember { mutableStateOf(null) }
    // The drag-start point mapped back to unzoomed image pixels. It is compared with the anchor
    // positions to choose which anchor to hold.
    var touch by remember {
        mutableStateOf(Offset.Zero)
    }

    // DRAG lets a one-finger drag move an anchor or pan the sheet, and MOVE switches to pinch-zoom
    // with pan. The mode is also a key of pointerInput, so changing it restarts gesture detection.
    var mode by remember {
        mutableStateOf(InteractionMode.DRAG)
    }
    Timber.e("SheetSize: ${sheetImage.width}, ${sheetImage.height}")

    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary

    // Scale factor of the drawn sheet, kept within 1..3 by updateZoom.
    var zoom by remember { mutableStateOf(1f) }

    // Always zero here, yet it is still subtracted in the touch mapping of onDragStart.
    val offset: Offset = Offset.Zero


    // Pan offset in screen pixels. It is applied before scaling and limited to ±maxX and ±maxY by
    // updateMoved.
    var moved by remember {
        mutableStateOf(Offset.Zero)
    }

    // Working copy edited by the controls and drags. It reaches the caller only through
    // onApplyChanges.
    var localLayout by remember { mutableStateOf(manualSheetLayoutData.copy()) }

    // Rebuilds every anchor from localLayout. Any edit that is not a drag must call this, or the
    // handles stay where the old layout put them. The new objects also mean that a previously held
    // anchor is no longer part of the list.
    fun recreateLayoutAnchors() {
        layoutAnchors = getAllAnchorsForLayout(localLayout)
    }

    // Moves and shrinks columns so they stay inside the sheet
    fun updateColumnHeights() {
        // Runs after movesPerColumn changes, because a column is relativeFieldHeight ×
        // movesPerColumn tall and can then spill past the sheet bottom. The first step shifts each
        // column and the second resizes its fields. localLayout is replaced once per column, but
        // the column count never changes here, so columnIndex stays valid.
        for (columnIndex in 0 until localLayout.columns.size) {
            // cut height of column from top
            val cutFromTop = -min(-0f, localLayout.columns[columnIndex].relativeOffsetY)

            // cut height of column from bottom
            val cutFromBottom = 1 - localLayout.columns[columnIndex].relativeOffsetY -
                    localLayout.columns[columnIndex].relativeFieldHeight * localLayout.movesPerColumn

            // This is zero when the column already lies within 0..1. It is negative when the
            // column overflows the bottom, and the column then moves up by that amount. For
            // example, offsetY 0.2 with field height 0.08 and 11 moves gives a bottom of 1.08, so
            // the shift is -0.08 and the new offsetY is 0.12. It is positive only when the top
            // sits above 0, and then it pulls the column down no further than the free room below.
            val offsetHeightChange = min(cutFromTop, cutFromBottom)

            // The shift is skipped if it would push the top above 0, and the resize step below
            // absorbs the overflow instead.
            if (localLayout.columns[columnIndex].relativeOffsetY + offsetHeightChange >= 0) {
                // Rebuilds the column list with only the column at columnIndex changed. Storing
                // the result in localLayout matters because the resize step below reads the
                // shifted relativeOffsetY from it.
                localLayout = localLayout.copy(columns = buildList {
                    for ((i, col) in localLayout.columns.withIndex()) {
                        add(
                            if (
                                i == columnIndex
                            ) col.copy(
                                relativeOffsetY = col.relativeOffsetY + offsetHeightChange
                            ) else col
                        )
                    }
                })
            }

            // Non-zero only when a field is under 0.01 tall. It is then the total growth, over all
            // moves, needed to reach 0.01.
            val resizeHeightChange = -min(
                -(0f),
                (localLayout.columns[columnIndex].relativeFieldHeight - (0.01f)) * localLayout.movesPerColumn
            )
            // Room left below the column after the shift. It is negative if the column still
            // overflows.
            val maxResized =
                (1 - localLayout.columns[columnIndex].relativeOffsetY -
                        localLayout.columns[columnIndex].relativeFieldHeight *
                        localLayout.movesPerColumn).toFloat()
            // The smaller of growth and room wins, so an overflow shrinks the fields until the
            // bottom lands exactly on 1. For example, offsetY 0 with field height 0.1 and 11 moves
            // gives -0.1 in total and a field height of about 0.0909. The total is divided by
            // movesPerColumn because it is spread across every field.
            if (min(resizeHeightChange, maxResized) != 0f) {
                // For example, offsetY 0.2 with field height 0.005 and 10 moves gives a growth of
                // 0.05 and room of 0.75. Each field then gains 0.05 / 10 and becomes 0.01 tall.
                localLayout = localLayout.copy(columns = buildList {
                    for ((i, col) in localLayout.columns.withIndex()) {
                        add(
                            if (i == columnIndex) col.copy(
                                relativeFieldHeight =
                                    col.relativeFieldHeight +
                                            min(
                                                resizeHeightChange,
                                                maxResized
                                            ) / localLayout.movesPerColumn
                            ) else col
                        )
                    }
                })
            }
        }
    }

    // remember keeps its first values, so this effect copies the incoming layout and rebuilds the
    // anchors whenever the layout changes. Any unapplied local edits are dropped.
    LaunchedEffect(sheet.manualSheetLayoutData) {
        Timber.d("UPDATE LAYOUT!")
        localLayout = sheet.manualSheetLayoutData.copy()
        recreateLayoutAnchors()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Mode switch. Each caption row is clickable and calls the same callback as its radio
        // button. The radio buttons themselves are disabled while the sheet is loading.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(
                modifier = Modifier.clickable(onClick = {
                    onSetAutomatically()
                }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The automatic radio switches to error colours only when automatic is selected
                // and its detection failed. The enabled states then use error, and the disabled
                // states use errorContainer.
                RadioButton(
                    enabled = !sheet.loading,
                    selected = sheet.inputType == LayoutInputType.AUTOMATICALLY,
                    onClick = onSetAutomatically,
                    colors = if (sheet.errorAutomatically != null && sheet.inputType == LayoutInputType.AUTOMATICALLY)
                        RadioButtonColors(
                            MaterialTheme.colorScheme.error,
                            MaterialTheme.colorScheme.error,
                            MaterialTheme.colorScheme.errorContainer,
                            MaterialTheme.colorScheme.errorContainer
                        )
                    else RadioButtonDefaults.colors()
                )
                Text(text = stringResource(SharedRes.strings.one_screen_automatic))
            }
            Spacer(Modifier.width(MaterialTheme.spacing.small))
            Row(
                modifier = Modifier.clickable(onClick = {
                    onSetManual()
                }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    enabled = !sheet.loading,
                    selected = sheet.inputType == LayoutInputType.MANUAL,
                    onClick = onSetManual,
                )
                Text(text = stringResource(SharedRes.strings.one_screen_manual))
            }
        }
        // Manual controls appear only in manual mode. Every button replaces localLayout, brings
        // the anchors back in step and raises the changes flag.
        AnimatedVisibility(visible = sheet.inputType == LayoutInputType.MANUAL) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
            ) {
                // Upper bound for movesPerColumn. The minus button keeps the lower bound at 1.
                val maxMovesPerColumn = 30
                LeftRight(stringResource(SharedRes.strings.columns)) {
                    // Removing the last column is allowed only while two or more remain. That
                    // guarantees the plus button's last() always has a column to copy, since
                    // last() throws on an empty list.
                    TextButton(
                        onClick = {
                            localLayout = localLayout.copy(columns = localLayout.columns.dropLast(1))
                            recreateLayoutAnchors()
                            setChanges(true)
                        },
                        enabled = localLayout.columns.size > 1
                    ) {
                        Text("-")
                    }
                    Text(localLayout.columns.size.toString())
                    // The new column copies the last one and starts where it ends, 2 ×
                    // relativeFieldWidth further right. For example, a last column at 0.3 with
                    // field width 0.1 yields a new column at 0.5, with the same width, field
                    // height and offsetY.
                    TextButton(
                        onClick = {
                            val lastColumn = localLayout.columns.last()
                            localLayout = localLayout.copy(
                                columns = localLayout.columns + lastColumn.copy(
                                    relativeOffsetX = lastColumn.relativeOffsetX + lastColumn.relativeFieldWidth * 2
                                )
                            )
                            recreateLayoutAnchors()
                            setChanges(true)
                        },
                        enabled = localLayout.columns.isNotEmpty()
                    ) {
                        Text("+")
                    }
                }
                LeftRight(stringResource(SharedRes.strings.moves_per_column)) {
                    // One move fewer only shortens every column. updateColumnHeights therefore
                    // changes nothing for columns that lay within the sheet with fields at least
                    // 0.01 tall. It still runs before recreateLayoutAnchors, so the bottom and
                    // side anchors follow the shorter columns.
                    TextButton(
                        onClick = {
                            localLayout = localLayout.copy(movesPerColumn = localLayout.movesPerColumn - 1)
                            updateColumnHeights()
                            recreateLayoutAnchors()
                            setChanges(true)
                        },
                        enabled = localLayout.movesPerColumn > 1
                    ) {
                        Text("-")
                    }
                    Text(localLayout.movesPerColumn.toString())
                    // One move more makes each column one field taller. updateColumnHeights then
                    // lifts overflowing columns and, where that is not enough, shrinks their
                    // fields, and the anchors are rebuilt afterwards from the clamped result. For
                    // example, offsetY 0.1 with field height 0.08 going from 10 to 11 moves ends
                    // at 0.98 and is left unchanged.
                    TextButton(
                        onClick = {
                            localLayout = localLayout.copy(movesPerColumn = localLayout.movesPerColumn + 1)
                            updateColumnHeights()
                            recreateLayoutAnchors()
                            setChanges(true)
                        },
                        enabled = localLayout.movesPerColumn < maxMovesPerColumn
                    ) {
                        Text("+")
                    }
                }
            }
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoxWithConstraints {
                // refWidth and refHeight are the sheet box size in pixels. They are vars because
                // the 400dp cap below may shrink both.
                var refWidth = this.maxWidth.toPx()
                // Height follows the image aspect ratio. Above 400dp it is capped and the width
                // re-derived. For example, a 1000×1500 image at 360dp wide would be 540dp tall, so
                // it becomes 400dp tall by about 267dp wide.
                var refHeight =
                    refWidth * sheetImage.height.toFloat() / sheetImage.width.toFloat()
                if (refHeight.toDp() > 400.dp) {
                    refHeight = 400.dp.toPx()
                    refWidth =
                        refHeight / sheetImage.height.toFloat() * sheetImage.width.toFloat()
                }
                // This modifier sizes the Canvas. In manual mode, the gesture handlers are
                // appended to it before the Canvas adds its border and clip.
                var modifier = Modifier
                    .width(refWidth.toDp())
                    .height(refHeight.toDp())
                // Both ratios are equal here because the aspect ratio is kept. actualWidth and
                // actualHeight are the drawn image size in pixels, truncated, and every relative
                // layout value is scaled by them.
                val scaleFactor = minOf(
                    refWidth / sheetImage.width.toFloat(),
                    refHeight / sheetImage.height.toFloat()
                )
                // Truncating to Int can make the drawn image up to a pixel smaller than the box on
                // each axis.
                val actualWidth = (sheetImage.width * scaleFactor).toInt()
                val actualHeight = (sheetImage.height * scaleFactor).toInt()

                fun updateZoom(newZoom: Float) {
                    // Zoom stays within 1..3. At 1 there is no room to pan, so the offset is
                    // reset.
                    zoom = newZoom.coerceIn(1f, 3f)
                    if (zoom == 1f) {
                        moved = Offset.Zero
                    }
                }

                // Keeps the zoomed sheet inside its bounds and returns the vertical overflow to scroll
                fun updateMoved(newOffsetX: Float, newOffsetY: Float): Float {
                    // The pan limit grows with zoom. For example, refWidth 800 at zoom 2 gives
                    // startX 400 and maxX 200, while at zoom 1 both limits are 0.
                    val startX = (refWidth * (zoom - 1)) / zoom
                    val startY = (refHeight * (zoom - 1)) / zoom
                    val maxX = abs(startX / 2)
                    val maxY = abs(startY / 2)

                    // The part of a vertical pan beyond ±maxY is multiplied by zoom and returned,
                    // so the caller can scroll the surrounding content instead. At zoom 1, maxY is
                    // 0, so the whole vertical drag is passed on.
                    val offsetY = max(0f, newOffsetY - maxY).let {
                        // For example, with maxY 250, a new offset of 300 gives 50, -300 gives -50
                        // and 100 gives 0. The stored offset becomes 250, -250 or 100.
                        if (it == 0f) min(0f, newOffsetY + maxY) else it
                    }

                    val offsetX = newOffsetX.coerceIn(-maxX, maxX)
                    // moved keeps only the clamped value while the excess is returned. A drag that
                    // continues past the edge therefore keeps passing its full vertical step on as
                    // scroll instead of building up hidden offset.
                    moved = Offset(offsetX, newOffsetY.coerceIn(-maxY, maxY))

                    return offsetY * zoom
                }

                fun processDrag(change: PointerInputChange) {
                    // Without a held anchor the event is ignored here. The drag handler sends
                    // those drags to panning instead.
                    val anchor = draggedAnchor ?: return
                    // Dividing screen pixels by zoom gives unzoomed image pixels. Dividing again
                    // by actualWidth or actualHeight below gives the 0..1 sheet fractions that the
                    // layout stores.
                    val dragAmount = (change.position - change.previousPosition) / zoom
                    // Any movement of a held anchor raises the changes flag, even when clamping
                    // leaves delta at 0.
                    setChanges(true)
                    if (anchor.type == LayoutAnchorType.TOP) {
                        // A TOP drag moves the whole column vertically, and only relativeOffsetY
                        // changes. For example, offsetY 0.05 with a 60px upward drag on a 600px
                        // tall image at zoom 1 gives -0.1, which is clamped to -0.05, so the top
                        // stops at 0.
                        val column = localLayout.columns[anchor.column]
                        // The move is clamped to at least -offsetY and at most the room below, so
                        // the whole column stays within 0..1. Height is unchanged, so every anchor
                        // of the column moves by the same delta.
                        val delta = min(
                            -min(-(dragAmount.y / actualHeight), column.relativeOffsetY),
                            1 - column.relativeOffsetY - column.relativeFieldHeight * localLayout.movesPerColumn
                        )
                        // Only the dragged column is replaced. Assigning the new layout to this
                        // state is what makes the canvas redraw with it.
                        localLayout = localLayout.copy(columns = localLayout.columns.mapIndexed { index, col ->
                            if (index == anchor.column) col.copy(relativeOffsetY = col.relativeOffsetY + delta) else col
                        })
                        // Anchors are shifted in place rather than rebuilt, so the object held in
                        // draggedAnchor is still the one in the list and keeps its highlight.
                        for (layoutAnchor in layoutAnchors) {
                            if (layoutAnchor.column == anchor.column) {
                                layoutAnchor.y += delta
                            }
                        }
                    } else if (anchor.type == LayoutAnchorType.BOTTOM) {
                        // For example, 10 moves with field height 0.05 can shrink by at most 0.4
                        // in total. A drag of -0.6 therefore gives delta -0.4 and a field height
                        // of 0.05 - 0.04 = 0.01.
                        val column = localLayout.columns[anchor.column]
                        // Shrinking stops once each field would be 0.01 tall, and growing stops at
                        // the sheet bottom. The bottom anchor moves by delta, the side anchors sit
                        // at mid-height and move by half, and the top anchor stays put.
                        val delta = min(
                            -min(
                                -(dragAmount.y / actualHeight),
                                (column.relativeFieldHeight - 0.01f) * localLayout.movesPerColumn
                            ),
                            1 - column.relativeOffsetY - column.relativeFieldHeight * localLayout.movesPerColumn
                        )
                        // delta is a change in the whole column height, so each field gets delta /
                        // movesPerColumn.
                        localLayout = localLayout.copy(columns = localLayout.columns.mapIndexed { index, col ->
                            if (index == anchor.column) col.copy(
                                relativeFieldHeight = col.relativeFieldHeight + delta / localLayout.movesPerColumn
                            ) else col
                        })
                        for (layoutAnchor in layoutAnchors) {
                            if (layoutAnchor.column == anchor.column) {
                                if (layoutAnchor.type == LayoutAnchorType.BOTTOM) {
                                    layoutAnchor.y += delta
                                } else if (layoutAnchor.type == LayoutAnchorType.LEFT || layoutAnchor.type == LayoutAnchorType.RIGHT) {
                                    layoutAnchor.y += delta / 2
                                }
                            }
                        }
                    } else if (anchor.type == LayoutAnchorType.LEFT) {
                        // A LEFT drag slides the column sideways and keeps its width, so all four
                        // of its anchors move by the full delta.
                        val dx = dragAmount.x / actualWidth
                        val previousColumn = localLayout.columns.getOrNull(anchor.column - 1)
                        // A column is 2 × relativeFieldWidth wide. Its left edge may not pass the
                        // previous column's right edge (or 0), and its right edge may not pass the
                        // next column's left edge (or 1), so columns never overlap.
                        val leftBound = if (previousColumn != null)
                            previousColumn.relativeOffsetX + previousColumn.relativeFieldWidth * 2 else 0f
                        val nextColumn = localLayout.columns.getOrNull(anchor.column + 1)
                        val rightBound = nextColumn?.relativeOffsetX ?: 1f
                        val column = localLayout.columns[anchor.column]
                        // For example, if the previous column ends at 0.3 and this one starts at
                        // 0.35, a drag of -0.1 gives -0.05, leaving the two columns touching.
                        val delta = min(
                            -min(-dx, column.relativeOffsetX - leftBound),
                            rightBound - column.relativeOffsetX - column.relativeFieldWidth * 2
                        )
                        localLayout = localLayout.copy(columns = localLayout.columns.mapIndexed { index, col ->
                            if (index == anchor.column) col.copy(relativeOffsetX = col.relativeOffsetX + delta) else col
                        })
                        for (layoutAnchor in layoutAnchors) {
                            if (layoutAnchor.column == anchor.column) {
                                layoutAnchor.x += delta
                            }
                        }
                    } else if (anchor.type == LayoutAnchorType.RIGHT) {
                        val dx = dragAmount.x / actualWidth
                        val nextColumn = localLayout.columns.getOrNull(anchor.column + 1)
                        val rightBound = nextColumn?.relativeOffsetX ?: 1f
                        val column = localLayout.columns[anchor.column]
                        // Widening is capped at the next column or the sheet edge. Narrowing per
                        // event is capped at relativeFieldWidth - 0.02. The field width changes by
                        // half of delta, so it becomes at least w/2 + 0.01, which stays at or
                        // above 0.02 whenever it started there.
                        val delta = min(
                            -min(-dx, column.relativeFieldWidth - 0.02f),
                            rightBound - column.relativeOffsetX - column.relativeFieldWidth * 2
                        )
                        // For example, field width 0.1 with a drag of -0.2 gives delta -0.08. The
                        // width becomes 0.06, and the right edge moves from offsetX + 0.2 to
                        // offsetX + 0.12.
                        localLayout = localLayout.copy(columns = localLayout.columns.mapIndexed { index, col ->
                            if (index == anchor.column) col.copy(
                                relativeFieldWidth = col.relativeFieldWidth + delta / 2
                            ) else col
                        })
                        // The right anchor follows the full change. The top and bottom anchors sit
                        // at the column's horizontal centre, so they move by half.
                        for (layoutAnchor in layoutAnchors) {
                            if (layoutAnchor.column == anchor.column) {
                                if (layoutAnchor.type == LayoutAnchorType.RIGHT) {
                                    layoutAnchor.x += delta
                                } else if (layoutAnchor.type == LayoutAnchorType.TOP || layoutAnchor.type == LayoutAnchorType.BOTTOM) {
                                    layoutAnchor.x += delta / 2
                                }
                            }
                        }
                    }
                }

                // Gesture handlers are attached only in manual mode and while not loading. In
                // automatic mode or during loading, the sheet can be neither zoomed, panned nor
                // edited by touch.
                if (!sheet.loading && sheet.inputType == LayoutInputType.MANUAL) {
                    if (mode == InteractionMode.MOVE) {
                        modifier = modifier
                            .pointerInput(mode) {
                                // Each transform event applies the pinch factor first, so the pan
                                // limits already reflect the new zoom. The vertical overflow
                                // returned by updateMoved is dropped in this mode.
                                detectTransformGestures { _, pan, gestureZoom, _ ->
                                    updateZoom(zoom * gestureZoom)
                                    updateMoved(moved.x + pan.x, moved.y + pan.y)
                                }
                            }
                    } else {
                        modifier = modifier
                            .pointerInput(mode, manualSheetLayoutData) {
                                // onDragStart inverts the canvas transform to get touch in image
                                // pixels. For example, an 800×1000 box at zoom 2 with no pan maps
                                // a press at (600, 500) to (500, 500). The nearest anchor is held
                                // only when its on-screen distance, which is the image distance ×
                                // zoom, is within half the minimum touch target width; otherwise
                                // it is null and the drag pans. Ties go to the earliest anchor in
                                // list order. The key includes the incoming layout, so detection
                                // restarts when a new one arrives.
                                detectDragGestures(
                                    onDragStart = { position ->
                                        val center = Offset(refWidth / 2, refHeight / 2)
                                        touch = center + (position - offset - moved - center) / zoom
                                        draggedAnchor = layoutAnchors.minByOrNull { anchor ->
                                            (Offset(anchor.x * actualWidth, anchor.y * actualHeight) - touch).getDistance()
                                        }?.takeIf { anchor ->
                                            (Offset(anchor.x * actualWidth, anchor.y * actualHeight) - touch).getDistance() * zoom <=
                                                    viewConfiguration.minimumTouchTargetSize.width.toPx() / 2
                                        }
                                    },
                                    onDragEnd = { draggedAnchor = null },
                                    onDragCancel = { draggedAnchor = null },
                                    onDrag = { change, dragAmount ->
                                        change.consume()
                                        if (draggedAnchor != null) {
                                            // processDrag works from the change's own current and
                                            // previous positions, not from dragAmount. The change
                                            // is consumed above in both branches.
                                            processDrag(change)
                                        } else {
                                            // Reached only while no anchor is held. The pan is
                                            // clamped and any vertical excess is scrolled.
                                            onScroll(updateMoved(moved.x + dragAmount.x, moved.y + dragAmount.y))
                                        }
                                    }
                                )
                            }

                    }
                }
                // The Box centres the loading spinner and the retry button over the sheet.
                Box(contentAlignment = Alignment.Center, modifier = Modifier) {
                    // The Canvas takes its size and gesture handlers from modifier. The clip hides
                    // the parts of the zoomed image that are pushed outside the box.
                    Canvas(
                        modifier = modifier
                            .border(1.dp, MaterialTheme.colorScheme.primaryContainer)
                            .clipToBounds() // This clips any content that overflows the canvas bounds
                    ) {
                        // Scale pivots on the canvas centre by default. A point p is therefore
                        // drawn at moved + centre + (p − centre) × zoom, which is the mapping that
                        // onDragStart inverts.
                        withTransform({
                            translate(moved.x, moved.y)
                            scale(zoom, zoom)
                        }) {
                            // Relative layout values are multiplied by actualWidth and
                            // actualHeight, so outlines and anchors line up with this image at any
                            // zoom.
                            drawImage(
                                image = sheetImage.asImageBitmap(),
                                dstSize = IntSize(actualWidth, actualHeight)
                            )
                            // Column outlines and anchors are drawn in manual mode, or whenever
                            // there are unapplied changes.
                            if (sheet.inputType == LayoutInputType.MANUAL || changes) {
                                for (column in localLayout.columns) {
                                    // Draws the column rectangle in image pixels, 2 ×
                                    // relativeFieldWidth wide and relativeFieldHeight ×
                                    // movesPerColumn tall. Because it is drawn inside the
                                    // transform, the 2dp stroke also scales with zoom.
                                    drawRect(
                                        color = primaryColor,
                                        topLeft = Offset(
                                            column.relativeOffsetX * actualWidth,
                                            column.relativeOffsetY * actualHeight
                                        ),
                                        size = Size(
                                            column.relativeFieldWidth * 2 * actualWidth,
                                            column.relativeFieldHeight * localLayout.movesPerColumn * actualHeight
                                        ),
                                        style = Stroke(width = 2.dp.toPx())
                                    )
                                }
                                // Anchor dots are drawn after all outlines so they sit on top.
                                // Their 6dp radius also scales with zoom.
                                for (anchor in layoutAnchors) {
                                    drawCircle(
                                        color = if (anchor == draggedAnchor) secondaryColor else primaryColor,
                                        radius = 6.dp.toPx(),
                                        center = Offset(anchor.x * actualWidth, anchor.y * actualHeight)
                                    )
                                }
                            }
                        }
                    }
                    // Shown in the centre of the sheet while the sheet is loading.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = sheet.loading,
                        enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
                        exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center)
                    ) {
                        CircularProgressIndicator()
                    }
                    // Retry appears when automatic detection failed and calls onRetry. It is
                    // disabled during loading.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = sheet.hasAutomaticallyError(),
                        enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
                        exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center)
                    ) {
                        OutlinedButton(onClick = onRetry, enabled = !sheet.loading) {
                            Text(stringResource(SharedRes.strings.one_screen_retry))
                        }
                    }
                }

                // A help button appears only when the caller passes onShowHelp and manual mode is
                // on. It sits in the top-right corner of the sheet area.
                onShowHelp?.let {
                    if (sheet.inputType == LayoutInputType.MANUAL) {
                        Column(
                            modifier = Modifier
                                .padding(MaterialTheme.spacing.small)
                                .align(Alignment.TopEnd),
                            verticalArrangement = Arrangement.spacedBy(
                                MaterialTheme.spacing.small
                            ),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            RvS_IconButton(
                                icon = Resource.PainterResource(R.drawable.question_mark_24),
                                size = IconButtonSize.SMALL,
                                onClick = it
                            )

                        }
                    }
                }
            }
            Spacer(
                Modifier.height(
                    MaterialTheme.spacing.extraSmall
                )
            )
            AnimatedVisibility(visible = sheet.inputType == LayoutInputType.MANUAL) {
            }
        }

        androidx.compose.animation.AnimatedVisibility(
            visible = sheet.hasManualError(),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Surface(
                modifier = Modifier,
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.tertiaryContainer,
                contentColor = MaterialTheme.colorScheme.onTertiaryContainer
            ) {
            }
        }

        // Apply and Reset appear only while the caller reports unapplied changes. In landscape
        // they are grouped in the centre with small spacing, and in portrait they are spread
        // across the row.
        AnimatedVisibility(changes) {
            val arrangement =
                if (isLandscape()) Arrangement.spacedBy(
                    MaterialTheme.spacing.small,
                    Alignment.CenterHorizontally
                ) else Arrangement.SpaceAround
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = arrangement,
                verticalAlignment = Alignment.Top
            ) {
                if (sheet.inputType == LayoutInputType.MANUAL) {
                    // Reset clears the changes flag, then restores the working copy and the
                    // anchors from the incoming layout.
                    OutlinedButton(
                        onClick = {
                            setChanges(false)
                            localLayout = manualSheetLayoutData.copy()
                            recreateLayoutAnchors()
                        },
                        enabled = !sheet.loading
                    ) {
                        Text(stringResource(SharedRes.strings.one_screen_reset))
                    }
                }
                // Apply passes the working copy as it stands. It does not clear the changes flag
                // itself; localLayout is replaced when a new incoming layout reaches the
                // LaunchedEffect.
                Button(onClick = { onApplyChanges(localLayout) }, enabled = !sheet.loading) {
                    Text(stringResource(SharedRes.strings.one_screen_apply))
                }
            }
        }
        // Always shown. It starts a scan that replaces this sheet and is disabled while loading.
        OutlinedButton(onClick = onStartReplaceScan, enabled = !sheet.loading) {
            Text(stringResource(SharedRes.strings.one_screen_replace_sheet))
        }
    }
}

/**
 * Builds four drag handles per column, in 0..1 sheet fractions. LEFT and RIGHT sit at mid-height
 * on the side edges, and TOP and BOTTOM sit at the horizontal centre of the top and bottom edges.
 * A column spans 2 × relativeFieldWidth in width and relativeFieldHeight × movesPerColumn in
 * height.
 */
private fun getAllAnchorsForLayout(sheetLayout: LayoutProfileDataV2): List<LayoutAnchor> {
    return buildList {
        // Adds four anchors per column, in the order LEFT, RIGHT, TOP, BOTTOM, each tagged with
        // the column index; an empty column list gives no anchors. For example, offsetX 0.1,
        // offsetY 0.2, field 0.1 × 0.05 and 10 moves give LEFT (0.1, 0.45), RIGHT (0.3, 0.45), TOP
        // (0.2, 0.2) and BOTTOM (0.2, 0.7).
        for ((index, col) in sheetLayout.columns.withIndex()) {
            add(
                LayoutAnchor(
                    x = col.relativeOffsetX,
                    y = col.relativeOffsetY + col.relativeFieldHeight * sheetLayout.movesPerColumn.toFloat() / 2,
                    column = index,
                    type = LayoutAnchorType.LEFT
                )
            )
            add(
                LayoutAnchor(
                    x = col.relativeOffsetX + 2 * col.relativeFieldWidth,
                    y = col.relativeOffsetY + col.relativeFieldHeight * sheetLayout.movesPerColumn.toFloat() / 2,
                    column = index,
                    type = LayoutAnchorType.RIGHT
                )
            )
            add(
                LayoutAnchor(
                    x = col.relativeOffsetX + 1 * col.relativeFieldWidth,
                    y = col.relativeOffsetY + col.relativeFieldHeight * 0,
                    column = index,
                    type = LayoutAnchorType.TOP
                )
            )
            add(
                LayoutAnchor(
                    x = col.relativeOffsetX + 1 * col.relativeFieldWidth,
                    y = col.relativeOffsetY + col.relativeFieldHeight * sheetLayout.movesPerColumn,
                    column = index,
                    type = LayoutAnchorType.BOTTOM
                )
            )
        }
    }
}

/**
 * What a one-finger gesture on the sheet does: drag an anchor, or move the zoomed sheet.
 */
enum class InteractionMode {
    DRAG,
    MOVE
}

/**
 * The zoom and pan steps of [SheetLayoutView] on state holders, for the gesture helpers.
 */
object SheetLayoutViewGesture {
    /**
     * Follows the same rule as the inner updateZoom, on shared state holders: zoom is clamped to
     * 1..3, and the pan resets at exactly 1.
     */
    fun updateZoom(zoom: MutableState<Float>, moved: MutableState<Offset>, newZoom: Float) {
        zoom.value = newZoom.coerceIn(1f, 3f)
        if (zoom.value == 1f) {
            moved.value = Offset.Zero
        }
    }

    /**
     * Keeps the zoomed sheet inside its bounds and returns the vertical overflow to scroll.
     */
    fun updateMoved(
        maxWidthPX: Ref.FloatRef,
        heightPX: Ref.FloatRef,
        zoom: MutableState<Float>,
        moved: MutableState<Offset>,
        x: Float,
        y: Float,
    ): Float {
        // maxX and maxY equal half of the inner startX and startY, written as one expression. At
        // zoom 1 both are 0, so the sheet cannot pan.
        val maxX = abs((maxWidthPX.element * (zoom.value - 1)) / zoom.value / 2)
        val maxY = abs((heightPX.element * (zoom.value - 1)) / zoom.value / 2)
        // This is the vertical overflow beyond ±maxY, as in the inner updateMoved. x is only
        // clamped, and its overflow is discarded.
        val offsetY = max(0f, y - maxY).let {
            if (it == 0f) min(0f, y + maxY) else it
        }
        moved.value = Offset(x.coerceIn(-maxX, maxX), y.coerceIn(-maxY, maxY))
        return offsetY * zoom.value
    }
}

/**
 * These top-level forms only forward to SheetLayoutViewGesture.
 */
fun updateZoom(zoom: MutableState<Float>, moved: MutableState<Offset>, newZoom: Float) =
    SheetLayoutViewGesture.updateZoom(zoom, moved, newZoom)

fun updateMoved(
    maxWidthPX: Ref.FloatRef,
    heightPX: Ref.FloatRef,
    zoom: MutableState<Float>,
    moved: MutableState<Offset>,
    x: Float,
    y: Float,
): Float = SheetLayoutViewGesture.updateMoved(maxWidthPX, heightPX, zoom, moved, x, y)

/**
 * Replaces the whole anchor list with new objects. An anchor held in separate state is therefore
 * no longer one of the listed objects.
 */
fun recreateLayoutAnchors(
    localLayout: MutableState<LayoutProfileDataV2>,
    layoutAnchors: MutableState<List<LayoutAnchor>>,
) {
    layoutAnchors.value = getAllAnchorsForLayout(localLayout.value)
}

/**
 * Moves and shrinks columns so they stay inside the sheet, as [SheetLayoutView] does after the
 * moves per column changed.
 */
fun updateColumnHeights(localLayout: MutableState<LayoutProfileDataV2>) {
    // Runs the same two steps as the inner updateColumnHeights. The column count is read once, and
    // each pass reads localLayout.value again, so a column is checked against the layout left by
    // the earlier passes.
    for (columnIndex in 0 until localLayout.value.columns.size) {
        val layout = localLayout.value
        val column = layout.columns[columnIndex]
        val cutFromTop = -min(-0f, column.relativeOffsetY)
        val cutFromBottom = 1 - column.relativeOffsetY - column.relativeFieldHeight * layout.movesPerColumn
        val offsetHeightChange = min(cutFromTop, cutFromBottom)
        if (column.relativeOffsetY + offsetHeightChange >= 0) {
            localLayout.value = layout.copy(columns = layout.columns.mapIndexed { i, col ->
                if (i == columnIndex) col.copy(relativeOffsetY = col.relativeOffsetY + offsetHeightChange) else col
            })
        }
        // Re-read after the shift so the resize works on the moved column. Copying from layout
        // instead would overwrite the shift when the resize writes.
        val shifted = localLayout.value
        val shiftedColumn = shifted.columns[columnIndex]
        // Non-zero only for fields under 0.01 tall. The min with maxResized below then chooses
        // between growing to 0.01 and shrinking away an overflow.
        val resizeHeightChange = -min(-(0f), (shiftedColumn.relativeFieldHeight - (0.01f)) * shifted.movesPerColumn)
        val maxResized = 1 - shiftedColumn.relativeOffsetY - shiftedColumn.relativeFieldHeight * shifted.movesPerColumn
        if (min(resizeHeightChange, maxResized) != 0f) {
            localLayout.value = shifted.copy(columns = shifted.columns.mapIndexed { i, col ->
                if (i == columnIndex) col.copy(
                    relativeFieldHeight = col.relativeFieldHeight + min(resizeHeightChange, maxResized) / shifted.movesPerColumn
                ) else col
            })
        }
    }
}

/**
 * Moves the dragged anchor's column edge by the pointer change, as [SheetLayoutView] does; the
 * sheet is [newWidth] x [newHeight] pixels unzoomed.
 */
fun processDrag(
    draggedAnchor: MutableState<LayoutAnchor?>,
    setChanges: (Boolean) -> Unit,
    newHeight: Int,
    newWidth: Int,
    zoom: MutableState<Float>,
    localLayout: MutableState<LayoutProfileDataV2>,
    layoutAnchors: MutableState<List<LayoutAnchor>>,
    change: PointerInputChange,
) {
    // With no held anchor this returns at once, without raising the changes flag.
    val anchor = draggedAnchor.value ?: return
    // Screen pixels divided by zoom, then by newWidth or newHeight below, give sheet fractions.
    val dragAmount = (change.position - change.previousPosition) / zoom.value
    setChanges(true)
    // Every bound below comes from the column as it was before this event. The new column is
    // written in a single assignment at the end.
    val layout = localLayout.value
    val column = layout.columns[anchor.column]
    val bottomRoom = 1 - column.relativeOffsetY - column.relativeFieldHeight * layout.movesPerColumn
    val rightBound = layout.columns.getOrNull(anchor.column + 1)?.relativeOffsetX ?: 1f
    val rightRoom = rightBound - column.relativeOffsetX - column.relativeFieldWidth * 2
    // This when has no else branch and is used as a value, so these four cases must cover every
    // LayoutAnchorType.
    val changed = when (anchor.type) {
        LayoutAnchorType.TOP -> {
            // Uses the same clamp as the inner TOP case: the drag is kept at no less than −offsetY
            // and at most bottomRoom, and the whole column moves.
            val delta = min(-min(-(dragAmount.y / newHeight), column.relativeOffsetY), bottomRoom)
            layoutAnchors.value.forEach { if (it.column == anchor.column) it.y += delta }
            column.copy(relativeOffsetY = column.relativeOffsetY + delta)
        }
        LayoutAnchorType.BOTTOM -> {
            // Shrinking stops at 0.01 per field and growing stops at bottomRoom. The bottom anchor
            // moves by delta, and the side anchors move by half of it.
            val delta = min(-min(-(dragAmount.y / newHeight), (column.relativeFieldHeight - 0.01f) * layout.movesPerColumn), bottomRoom)
            layoutAnchors.value.forEach {
                if (it.column == anchor.column && it.type == LayoutAnchorType.BOTTOM) it.y += delta
                else if (it.column == anchor.column && (it.type == LayoutAnchorType.LEFT || it.type == LayoutAnchorType.RIGHT)) it.y += delta / 2
            }
            column.copy(relativeFieldHeight = column.relativeFieldHeight + delta / layout.movesPerColumn)
        }
        LayoutAnchorType.LEFT -> {
            val previousColumn = layout.columns.getOrNull(anchor.column - 1)
            // The left edge may not pass the previous column's right edge, or 0 for the first
            // column.
            val leftBound = if (previousColumn != null) previousColumn.relativeOffsetX + previousColumn.relativeFieldWidth * 2 else 0f
            val delta = min(-min(-(dragAmount.x / newWidth), column.relativeOffsetX - leftBound), rightRoom)
            layoutAnchors.value.forEach { if (it.column == anchor.column) it.x += delta }
            column.copy(relativeOffsetX = column.relativeOffsetX + delta)
        }
        LayoutAnchorType.RIGHT -> {
            // Narrowing per event is limited to relativeFieldWidth − 0.02, and widening is limited
            // to rightRoom. The width changes by half of delta, so the right edge moves by the
            // full delta.
            val delta = min(-min(-(dragAmount.x / newWidth), column.relativeFieldWidth - 0.02f), rightRoom)
            layoutAnchors.value.forEach {
                if (it.column == anchor.column && it.type == LayoutAnchorType.RIGHT) it.x += delta
                else if (it.column == anchor.column && (it.type == LayoutAnchorType.TOP || it.type == LayoutAnchorType.BOTTOM)) it.x += delta / 2
            }
            column.copy(relativeFieldWidth = column.relativeFieldWidth + delta / 2)
        }
    }
    // The anchors were already shifted in place above. Only the dragged column is replaced here.
    localLayout.value = layout.copy(columns = layout.columns.mapIndexed { index, col -> if (index == anchor.column) changed else col })
}
