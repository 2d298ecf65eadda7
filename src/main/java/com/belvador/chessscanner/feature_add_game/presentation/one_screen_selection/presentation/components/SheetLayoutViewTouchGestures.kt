/*
 * Handles one touch gesture on the sheet layout view, from first finger down until every pointer
 * is lifted. The touch is mapped into sheet coordinates and compared with the layout anchors. If
 * one lies within the grab radius, single-finger moves go to processDrag, and a second finger
 * cancels the drag and switches to zoom and pan. Otherwise every event is treated as zoom and pan.
 * At zoom 1, finger movement is sent to onScroll instead of panning. State is shared with the
 * caller through the MutableState holders, so zoom, moved, touch and draggedAnchor changes are
 * visible as they happen.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChanged
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

suspend fun AwaitPointerEventScope.handleTouchGestures(
    maxWidthPx: Ref.FloatRef,
    heightPx: Ref.FloatRef,
    offset: Offset,
    onScroll: (Float) -> Unit,
    zoom: MutableState<Float>,
    moved: MutableState<Offset>,
    touch: MutableState<Offset>,
    layoutAnchors: MutableState<List<LayoutAnchor>>,
    newWidth: Int,
    newHeight: Int,
    draggedAnchor: MutableState<LayoutAnchor?>,
    setChanges: (value: Boolean) -> Unit,
    localLayout: MutableState<LayoutProfileDataV2>
) {
    val down = awaitFirstDown()
    // Map the touch position from screen space into unzoomed, unpanned sheet space
    val canvasCenter = Offset(maxWidthPx.element / 2, heightPx.element / 2)
    val centeredPosition = down.position - canvasCenter
    // Example: a 1000x2000 canvas has its center at (500,1000), so a down at (700,1000) with zoom
    // 2 gives (500,1000)+(100,0) = (600,1000), from which offset and moved are then subtracted.
    touch.value = canvasCenter + centeredPosition / zoom.value - offset - moved.value
    // Pick the closest anchor within the (zoom-scaled) grab radius
    var nearAnchorDist = min(100f, 100f / zoom.value)
    var anchor: LayoutAnchor? = null
    for (a in layoutAnchors.value) {
        // Anchor x and y are multiplied by newWidth and newHeight before the Euclidean distance to
        // the touch point is taken.
        val dist = sqrt(abs(a.x * newWidth - touch.value.x) * abs(a.x * newWidth - touch.value.x) + abs(a.y * newHeight - touch.value.y) * abs(a.y * newHeight - touch.value.y))
        if (dist < nearAnchorDist) {
            nearAnchorDist = dist
            anchor = a
        }
    }
    draggedAnchor.value = anchor
    if (draggedAnchor.value != null) {
        var event = awaitPointerEvent()
        while (true) {
            // With more than one pointer, the drag is dropped for the rest of this gesture and the
            // input is handled as zoom and pan.
            if (event.changes.size > 1) {
                draggedAnchor.value = null
                val currentZoom = event.calculateZoom()
                updateZoom(zoom, moved, zoom.value * currentZoom)
                val pan = event.calculatePan()
                // Panning only applies when zoomed; the value returned by updateMoved is negated
                // and passed to onScroll.
                if (zoom.value != 1.0f) {
                    val panDelta = updateMoved(
                        maxWidthPx, heightPx, zoom, moved,
                        moved.value.x + pan.x / zoom.value,
                        moved.value.y + pan.y / zoom.value
                    )
                    onScroll(-1 * panDelta)
                }
                event.changes.forEach { pointerInputChange: PointerInputChange ->
                    if (pointerInputChange.positionChanged()) {
                        // At exactly zoom 1, each moved pointer's vertical delta scrolls the sheet
                        // instead.
                        if (zoom.value == 1.0f) {
                            onScroll(-1 * pointerInputChange.positionChange().y)
                        }
                        // Moved changes are consumed so other pointer handlers do not act on them
                        // again.
                        pointerInputChange.consume()
                    }
                }
            } else {
                event.changes.forEach { pointerInputChange: PointerInputChange ->
                    if (pointerInputChange.positionChanged()) {
                        processDrag(
                            draggedAnchor, setChanges, newHeight, newWidth, zoom, localLayout,
                            layoutAnchors, pointerInputChange
                        )
                        pointerInputChange.consume()
                    }
                }
            }
            // The loop runs while any pointer is still pressed; once all are lifted the gesture
            // ends.
            if (event.changes.any { it.pressed }) {
                event = awaitPointerEvent()
            } else {
                break
            }
        }
        // Cleared so the next gesture starts with no dragged anchor.
        draggedAnchor.value = null

    } else {
        var event = awaitPointerEvent()
        while (true) {
            // With no anchor grabbed, single-finger events also pass through here; Compose's
            // calculateZoom gives 1 for fewer than two pointers, so zoom is unchanged and only the
            // scroll path acts.
            val currentZoom = event.calculateZoom()
            updateZoom(zoom, moved, zoom.value * currentZoom)
            val pan = event.calculatePan()
            if (zoom.value != 1.0f) {
                val panDelta = updateMoved(
                    maxWidthPx, heightPx, zoom, moved,
                    moved.value.x + pan.x / zoom.value,
                    moved.value.y + pan.y / zoom.value
                )
                onScroll(-1 * panDelta)
            }
            event.changes.forEach { pointerInputChange : PointerInputChange ->
                if (pointerInputChange.positionChanged()) {
                    if (zoom.value == 1.0f) {
                        onScroll(-1 * pointerInputChange.positionChange().y)
                    }
                    pointerInputChange.consume()
                }
            }
            if (event.changes.any { it.pressed }) {
                event = awaitPointerEvent()
            } else {
                break
            }
        }

    }
}
