/*
 * Turns touches on the sheet canvas into pinch zoom, multi-finger panning and anchor grabbing. The
 * results go into the zoom, moved, touch and draggedAnchor states that SheetDrawer reads. Each
 * gesture starts from a snapshot of zoom and pan and runs until its first pointer is gone or
 * nothing is pressed. Zoom and pan react only while more than one pointer is down. An anchor can
 * be picked only at touch-down, and it is released when the gesture ends.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.util.fastFold
import androidx.compose.ui.util.fastForEach

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

internal suspend fun PointerInputScope.handleSheetGestures(
    maxWidthPx: Ref.FloatRef,
    heightPx: Ref.FloatRef,
    offset: Long,
    onScroll: (Float) -> Unit,
    zoom: MutableState<Float>,
    moved: MutableState<Offset>,
    touch: MutableState<Offset>,
    layoutAnchors: MutableState<List<LayoutAnchor>>,
    newWidth: Int,
    newHeight: Int,
    draggedAnchor: MutableState<LayoutAnchor?>,
    setChanges: (Boolean) -> Unit,
    localLayout: MutableState<LayoutProfileDataV2>
) {
    awaitEachGesture {
        // Local copies let zoom and pan compound across the events of one gesture.
        var localZoom = zoom.value
        var localMoved = moved.value

        val downEvent = awaitFirstDown()

        // A gesture is skipped entirely when the last recorded touch lies within offset pixels of
        // any edge of the maxWidthPx by heightPx area.
        if (
            touch.value.x < offset || touch.value.x > maxWidthPx.element - offset ||
            touch.value.y < offset || touch.value.y > heightPx.element - offset
        ) {
            return@awaitEachGesture
        }

        // The grab radius grows with zoom. For a 300 by 400 image at zoom 2, the extra size is
        // (300, 400), its length 500, so dist is 5 and an anchor must be closer than 3.5. At zoom
        // 1, dist is 0, so no anchor can be picked.
        val dist = sqrt(
            (newWidth * localZoom - newWidth).pow(2) +
                    (newHeight * localZoom - newHeight).pow(2)
        ) * 0.01f

        val anchors = layoutAnchors.value
        // Takes the first anchor in list order inside the radius; -1 means the gesture only pans
        // or zooms.
        val anchorIndex = anchors.indexOfFirst {
            val dx = it.x - downEvent.position.x
            val dy = it.y - downEvent.position.y
            val distance = sqrt(dx * dx + dy * dy)
            distance < dist * 0.7f
        }

        val downEventId = downEvent.id

        if (anchorIndex != -1) {
            draggedAnchor.value = anchors[anchorIndex]
        }

        while (true) {
            val event = awaitPointerEvent()

            // The gesture ends when the first pointer is gone or nothing is pressed any more
            if (event.changes.none { it.id == downEventId }) {
                break
            }

            if (
                event.changes.none { it.pressed }
            ) {
                break
            }

            // A lone pointer that has not moved is consumed and skipped. A lone pointer that moves
            // falls through and is left unconsumed.
            if (event.changes.size == 1) {
                val firstChange = event.changes.first()

                if (!firstChange.positionChanged()) {
                    firstChange.consume()
                    continue
                }
            }

            if (event.changes.size > 1) {
                // Sums how far every pointer moved and adds up their positions; only the distance
                // sum is used below.
                val positionChanges = event.changes.fastFold(0f to Offset.Zero) { acc, c ->
                    acc.first + c.positionChangeIgnoreConsumed().getDistance() to acc.second + c.position
                }

                val panChange = event.calculatePan()
                val zoomChange = event.calculateZoom()

                if (
                    zoomChange != 1f || localZoom != minOf(
                        viewConfiguration.touchSlop * dist,
                        positionChanges.first
                    )
                ) {
                    // Zoom never drops below 1. Leaving 1 resets the pan, so the zoomed view
                    // starts centred.
                    val newZoom = max(1f, localZoom * zoomChange)
                    if (localZoom == 1f && newZoom > 1f) {
                        localMoved = Offset.Zero
                    }
                    localZoom = newZoom
                    zoom.value = localZoom

                    if (localZoom != 1f) {
                        // Pan limits are half the amount by which the zoomed image exceeds the
                        // area. Width 800 at zoom 1.5 in a 1000 px area allows x in [-100, 100].
                        // An image narrower than the area is held at 0. The old offset is scaled
                        // by zoomChange before the pan is added.
                        val maxX = max(0f, (newWidth * localZoom - maxWidthPx.element) / 2)
                        val maxY = max(0f, (newHeight * localZoom - heightPx.element) / 2)
                        val newX = (localMoved.x * zoomChange + panChange.x)
                            .coerceIn(-maxX, maxX)
                        val newY = (localMoved.y * zoomChange + panChange.y)
                            .coerceIn(-maxY, maxY)

                        localMoved = Offset(newX, newY)
                        moved.value = localMoved
                        // At zoom 1 the pan and onScroll are left untouched, and the pan is reset
                        // when zoom rises again.
                        onScroll(localZoom)
                    }

                    touch.value = event.changes.first().position
                }
                // Only pointers that moved are consumed.
                event.changes.fastForEach { change ->
                    if (change.positionChanged()) {
                        change.consume()
                    }
                }
            }
        }

        // A gesture that began on an anchor clears the highlight and calls setChanges(true) once
        // it ends.
        if (anchorIndex != -1) {
            draggedAnchor.value = null
            setChanges(true)
        }
    }
}
