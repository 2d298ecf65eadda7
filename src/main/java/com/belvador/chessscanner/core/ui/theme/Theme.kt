/*
 * Chooses the app's colour scheme and wraps content in MaterialTheme with the app typography and
 * spacing. The scheme is picked in order: wallpaper-based dynamic colours when they are asked for
 * and supported, otherwise the fixed dark or light scheme built from ColorPalette tones.
 * ColorPalette is then initialised with the chosen primary colour before content composes, and the
 * spacing local is provided around the theme.
 */
package com.belvador.chessscanner.core.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext

/**
 * Roles that are not set here keep Material 3's baseline light values.
 */
private val LightColors = lightColorScheme(
    primary = ColorPalette.COLOR_PRIMARY_60,
    onPrimary = ColorPalette.COLOR_WHITE,
    primaryContainer = ColorPalette.COLOR_PRIMARY_30,
    onPrimaryContainer = ColorPalette.COLOR_PRIMARY_90,
    secondaryContainer = ColorPalette.COLOR_PRIMARY_20,
    onSecondaryContainer = ColorPalette.COLOR_PRIMARY_90,
    background = ColorPalette.COLOR_PRIMARY_10,
    surface = ColorPalette.COLOR_PRIMARY_10,
    error = ColorPalette.COLOR_ERROR,
)

/**
 * Only primary, its container and error are set. Background, surface and every other role keep
 * Material's dark defaults.
 */
private val DarkColors = darkColorScheme(
    primary = ColorPalette.COLOR_PRIMARY_40,
    onPrimary = ColorPalette.COLOR_PRIMARY_90,
    primaryContainer = ColorPalette.COLOR_PRIMARY_80,
    onPrimaryContainer = ColorPalette.COLOR_PRIMARY_20,
    error = ColorPalette.COLOR_ERROR,
)

/**
 * dynamicColor takes the wallpaper colours where the system offers them (Android 12 and up);
 * the app passes StoreData.dynamicColors. ColorPalette's tones are built from the primary colour
 * of the scheme in use.
 */
@Composable
fun ChessScannerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Both conditions must hold, so below Android 12 dynamicColor is ignored and the fixed
        // schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColors
        else -> LightColors
    }
    // Runs before content composes and again whenever the theme recomposes, so ColorPalette gets
    // the primary colour of the scheme chosen in that pass, for example after a switch to dark
    // mode.
    ColorPalette.init(colorScheme.primary)
    // A fresh default Spacing, which screens below read through MaterialTheme.spacing.
    CompositionLocalProvider(LocalSpacing provides Spacing()) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
