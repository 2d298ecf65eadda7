/*
 * Blends two colors packed as ARGB ints, channel by channel, at a given fraction.
 */
package com.belvador.chessscanner.util

class ColorUtils {
    companion object {
        // Helper function to interpolate between two colors
        fun interpolateColor(color1: Int, color2: Int, percentage: Float): Int {
            // A fraction outside 0 to 1 throws IllegalArgumentException.
            require(percentage in 0.0f..1.0f) { "Percentage must be between 0 and 1" }

            // Masking with 0xFF keeps each channel in 0 to 255 and drops the sign bits that the
            // arithmetic shift copies in for alpha.
            val alpha1 = color1 shr 24 and 0xFF
            val red1 = color1 shr 16 and 0xFF
            val green1 = color1 shr 8 and 0xFF
            val blue1 = color1 and 0xFF

            val alpha2 = color2 shr 24 and 0xFF
            val red2 = color2 shr 16 and 0xFF
            val green2 = color2 shr 8 and 0xFF
            val blue2 = color2 and 0xFF

            // The blend truncates toward zero. For example, red going from 0 to 255 at 0.5 gives
            // 127.5, which becomes 127.
            val alpha = (alpha1 + (alpha2 - alpha1) * percentage).toInt()
            val red = (red1 + (red2 - red1) * percentage).toInt()
            val green = (green1 + (green2 - green1) * percentage).toInt()
            val blue = (blue1 + (blue2 - blue1) * percentage).toInt()

            // The channels are repacked into ARGB order.
            return alpha shl 24 or (red shl 16) or (green shl 8) or blue
        }
    }
}
