/*
 * Defines the app's spacing steps and exposes them as a composition local, read through
 * MaterialTheme.spacing so layouts use named steps instead of raw dp values.
 */
package com.belvador.chessscanner.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps from extraSmall to extraLarge, read through MaterialTheme.spacing.
 */
data class Spacing(
    val extraSmall: Dp = 2.dp,
    val smaller: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val extraLarge: Dp = 32.dp,
)

/**
 * A static local, since the value is not expected to change; a new value would recompose
 * everything below the provider. Without a provider, the default Spacing() is returned.
 */
val LocalSpacing = staticCompositionLocalOf { Spacing() }

/**
 * Only reads the local, so it can be used wherever composable reads are allowed, such as in
 * default parameter values.
 */
val MaterialTheme.spacing: Spacing
    @Composable
    @ReadOnlyComposable
    get() = LocalSpacing.current
