/*
 * Converts tabs to indices 0–2 and back; any other integer, negatives included, maps to SETTINGS.
 */
package com.belvador.chessscanner.core

fun Tab.toInt(): Int {
    return when (this) {
        Tab.GAMES -> 0
        Tab.TOURNAMENTS -> 1
        Tab.SETTINGS -> 2
    }
}

fun Int.toTab(): Tab {
    return when (this) {
        0 -> Tab.GAMES
        1 -> Tab.TOURNAMENTS
        else -> Tab.SETTINGS
    }
}
