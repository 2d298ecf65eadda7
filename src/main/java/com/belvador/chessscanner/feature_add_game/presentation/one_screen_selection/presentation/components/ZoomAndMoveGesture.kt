/*
 * Transform-gesture callback that feeds pinch zoom and pan into shared zoom and offset state
 * through SheetLayoutViewGesture; centroid and rotation are ignored.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import kotlin.jvm.internal.Ref

class ZoomAndMoveGesture(
    private val zoom: MutableState<Float>,
    private val moved: MutableState<Offset>,
    private val maxWidthPx: Ref.FloatRef,
    private val heightPx: Ref.FloatRef
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoomF: Float, rotationF: Float) {
        // Zoom is applied first, as a relative factor on the current value, so 1.5 with zoomF 1.2
        // requests 1.8. The pan step then sees this updated zoom.
        SheetLayoutViewGesture.updateZoom(
            zoom,
            moved,
            newZoom = zoom.value * zoomF,
        )
        SheetLayoutViewGesture.updateMoved(
            maxWidthPX = maxWidthPx,
            heightPX = heightPx,
            zoom = zoom,
            moved = moved,
            x = moved.value.x + pan.x,
            y = moved.value.y + pan.y,
        )
    }
}
