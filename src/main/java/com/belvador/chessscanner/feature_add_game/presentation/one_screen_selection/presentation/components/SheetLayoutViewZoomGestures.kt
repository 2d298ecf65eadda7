/*
 * Applies pinch zoom and pan from Compose's transform detector to the shared zoom and moved state,
 * ignoring rotation and centroid.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

suspend fun PointerInputScope.detectZoomGestures(
    zoom: MutableState<Float>,
    moved: MutableState<Offset>,
    maxWidthPx: Ref.FloatRef,
    heightPx: Ref.FloatRef
) {
    detectTransformGestures { centroid, pan, gestureZoom, rotation ->
        val newZoom = zoom.value * gestureZoom

        val minZoom = 0.6f

        // The pan is divided by the new zoom, so at zoom 2 a 10 px pan moves the sheet by 5.
        val newPan = moved.value.plus(pan / newZoom)

        // A change that would bring zoom to 0.6 or lower is dropped entirely, pan included.
        if (newZoom > minZoom ){
            zoom.value = newZoom
            moved.value = newPan
        }
    }
}
