package com.belvador.chessscanner.feature_showcase.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * One showcased element: its size, its position in the root and its message.
 */
data class ShowcaseStep(
    val size: IntSize,
    val position: Offset,
    val message: ShowcaseMessage?,
)
