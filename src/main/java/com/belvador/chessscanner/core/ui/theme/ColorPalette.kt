/*
 * Supplies the app's colors in three forms: fixed Color and Brush constants, composable getters
 * that pick Material 3 color scheme roles by the system dark-theme setting, and a map of tones of
 * one primary color built at runtime. init must run before getColorPrimary or getColorUnfilled,
 * because both read primaryColors with !!, and a missing key makes them throw. The composable
 * getters work only during composition, since they read MaterialTheme and isSystemInDarkTheme.
 */
package com.belvador.chessscanner.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.belvador.chessscanner.core.ui.theme.colors.TonalPalette

object ColorPalette {
    val COLOR_WHITE = Color(0xFFFFFFFF)
    val COLOR_BLACK = Color(0xFF000000)
    val COLOR_PRIMARY_10 = Color(0xFFFFF7EB)
    val COLOR_PRIMARY_20 = Color(0xFFFFEBCD)
    val COLOR_PRIMARY_30 = Color(0xFFFFD9A0)
    val COLOR_PRIMARY_40 = Color(0xFFFBC26C)
    val COLOR_PRIMARY_50 = Color(0xFFFBB54B)
    val COLOR_PRIMARY_60 = Color(0xFFDB8D18)
    val COLOR_PRIMARY_70 = Color(0xFFA36609)
    val COLOR_PRIMARY_80 = Color(0xFF744703)
    val COLOR_PRIMARY_90 = Color(0xFF3D2501)
    val COLOR_ERROR = Color(0xFFCA1010)
    val COLOR_WARN = Color(0xFFFDC46E)
    val COLOR_TERTIARY = Color(0xFFFFFFFF)
    val COLOR_NEUTRAL_10 = Color(0xFFE8E8E8)
    val COLOR_NEUTRAL_20 = Color(0xFFDDDDDD)
    val COLOR_NEUTRAL_30 = Color(0xFFB0B0B0)
    val COLOR_NEUTRAL_40 = Color(0xFF999999)
    val COLOR_NEUTRAL_50 = Color(0xFF8E8E8E)
    val COLOR_NEUTRAL_60 = Color(0xFF727272)
    val COLOR_NEUTRAL_70 = Color(0xFF727272)
    val COLOR_NEUTRAL_80 = Color(0xFF555555)
    val COLOR_NEUTRAL_90 = Color(0xFF393939)
    val COLOR_BACKGROUND = COLOR_PRIMARY_20
    // Selected move option (blue, lighter on the striped rows) and the evaluation labels.
    val COLOR_LIGHT_BLUE_CHAT_BUBBLE = Color(0xFF9FD3FF)
    val COLOR_LIGHT_BLUE_CHAT_BUBBLE_LIGHT = Color(0xFFC9E6FF)
    val COLOR_DARK_GREY = COLOR_NEUTRAL_90
    val COLOR_LIGHT_GREY = COLOR_NEUTRAL_10
    /**
     * Both stops share one color, so this gradient paints a flat fill while still being usable
     * where a Brush is required.
     */
    val BRUSH_HEADER =
        Brush.verticalGradient(colorStops = arrayOf(0f to Color(0xFFFCDBA8), 1f to Color(0xFFFCDBA8)))
    /**
     * A lighter band at 80% of the height sits between darker top and bottom edges.
     */
    val BRUSH_BUTTON_UNTOGGLED =
        Brush.verticalGradient(
            colorStops =
                arrayOf(0f to COLOR_NEUTRAL_30, 0.8f to Color(0xFFC9C9C9), 1f to COLOR_NEUTRAL_30)
        )
    val BRUSH_BUTTON_DISABLED =
        Brush.verticalGradient(
            colorStops = arrayOf(0f to COLOR_NEUTRAL_40, 0.8f to COLOR_NEUTRAL_30, 1f to COLOR_NEUTRAL_40)
        )

    /**
     * Tones that colorTonesMap computes, so only these keys exist in primaryColors:
     * getColorPrimary(40) works while getColorPrimary(45) throws.
     */
    val material3ToneRange = listOf(
        0, 1, 5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 75, 80, 85, 90, 95, 99, 100
    )
    /**
     * Replaced as a whole by init rather than changed in place, and empty until init runs.
     */
    var primaryColors: Map<Int, Color> = HashMap()

    @Composable
    fun getYellowColor(): Color = if (isSystemInDarkTheme()) Color.Yellow else Color.Yellow

    @Composable
    fun getBrushButtonEnabled(): Brush = Brush.verticalGradient(
        colorStops = arrayOf(
            0f to MaterialTheme.colorScheme.primary,
            1f to MaterialTheme.colorScheme.primary
        )
    )

    /**
     * The four highlight getters swap scheme roles between themes: a highlighted background is
     * onPrimaryContainer in dark theme but onPrimary in light theme.
     */
    val backgroundColorHighlighted: Color
        @Composable get() = if (isSystemInDarkTheme())
        MaterialTheme.colorScheme.onPrimaryContainer
    else
        MaterialTheme.colorScheme.onPrimary

    val backgroundColorNotHighlighted: Color
        @Composable get() = if (isSystemInDarkTheme())
        MaterialTheme.colorScheme.primary
    else
        MaterialTheme.colorScheme.surfaceContainer

    val colorHighlighted: Color
        @Composable get() = if (isSystemInDarkTheme())
        MaterialTheme.colorScheme.primaryContainer
    else
        MaterialTheme.colorScheme.primary

    val colorNotHighlighted: Color
        @Composable get() = if (isSystemInDarkTheme())
        MaterialTheme.colorScheme.onPrimary
    else
        MaterialTheme.colorScheme.onPrimaryContainer

    /**
     * Converts the color to ARGB, builds a tonal palette from it and maps each tone in
     * material3ToneRange to the Color the palette gives for that tone.
     */
    private fun colorTonesMap(color: Color): Map<Int, Color> {
        val palette = TonalPalette.fromInt(color.toArgb())
        return material3ToneRange.associateWith { tone ->
            Color(palette.tone(tone))
        }
    }

    fun init(primaryColor: Color) {
        primaryColors = colorTonesMap(primaryColor)
    }

    val colorIcons: Color
        @Composable get() = MaterialTheme.colorScheme.onPrimaryContainer

    fun getColorPrimary(shade: Int): Color = primaryColors[shade]!!

    @Composable
    fun getColorFilled(): Color = MaterialTheme.colorScheme.primary

    @Composable
    fun getColorUnfilled(): Color = if (isSystemInDarkTheme())
        /**
         * Tone 70 of the primary color passed to init.
         */
        primaryColors[70]!!
    else
        primaryColors[70]!!
}
