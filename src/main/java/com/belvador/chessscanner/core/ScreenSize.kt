/*
 * Pairs separate width and height size classes for the current screen.
 */
package com.belvador.chessscanner.core

data class ScreenSize(
    val width: ScreenType,
    val height: ScreenType
)
