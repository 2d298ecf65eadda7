/*
 * Supplies scaffold padding through composition, defaulting to zero padding when no provider sets
 * a value.
 */
package com.belvador.chessscanner.core

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

val LocalScaffoldPadding = staticCompositionLocalOf { PaddingValues(0.dp) }
