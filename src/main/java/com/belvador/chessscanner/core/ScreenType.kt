package com.belvador.chessscanner.core

/**
 * Height uses its own cut-offs, 640 and 900, in getScreenHeight.
 */
enum class ScreenType {

    Compact, // for phones (up to 600dp width or low height)
    Medium,  // for phones at some orientation and small tablets (from 600dp width)
    Expanded  // for tablets (from 840dp width) and bigger devices
}
