/*
 * Classifies the current window into width and height size classes from the Compose
 * configuration's dp sizes. rememberScreenSize reads LocalConfiguration, so it reruns when the
 * configuration changes, and maps each dimension through its own thresholds.
 */
@file:JvmName("ScreenSizeKt")

package com.belvador.chessscanner.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun rememberScreenSize(): ScreenSize {
    val configuration = LocalConfiguration.current
    // Keyed on configuration, so the stored dp value is replaced whenever a new configuration
    // arrives.
    val screenWidthDp = remember(configuration) { mutableStateOf(configuration.screenWidthDp) }
    val screenHeightDp = remember(configuration) { mutableStateOf(configuration.screenHeightDp) }

    val currentSizeClass = ScreenSize(
        width = getScreenWidth(screenWidthDp.value),
        height = getScreenHeight(screenHeightDp.value)
    )

    return currentSizeClass
}

fun getScreenWidth(width: Int) = when {
    width < 600 -> ScreenType.Compact
    width < 840 -> ScreenType.Medium
    else -> ScreenType.Expanded
}
/**
 * Height bounds differ from width: 640 is still Compact because of <=, 641 is Medium and 900 is
 * Expanded.
 */
fun getScreenHeight(height: Int) = when {
    height <= 640 -> ScreenType.Compact
    height < 900 -> ScreenType.Medium
    else -> ScreenType.Expanded
}
