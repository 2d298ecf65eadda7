/*
 * Turns detected moves into numbered display lines and finds where the readable moves end.
 * asUiText converts the text only when both notation types are present and differ, then prefixes a
 * move number. getIndexOfLastMove looks for a "?" entry near the list's end.
 */
@file:JvmName("DetectLayoutResultKt")

package com.belvador.chessscanner.domain.model.detectLayout

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.service.LoggerService

fun DetectLayoutMove.asUiText(
    index: Int,
    detectedNotation: NotationType?,
    currentNotationType: NotationType?
): String {
    val moveText = if (
        detectedNotation != null
        && currentNotationType != null
        && !detectedNotation.hasSameValuesAs(currentNotationType)
    ) {
        detectedNotation.convertToNotation(text, currentNotationType)
    } else {
        text
    }

    // Index 3 gives "2. ... " and then the text; even indices get no ellipsis.
    return "${(index / 2) + 1}. ${if (index % 2 == 1) "... " else ""}$moveText"
}

fun List<DetectLayoutMove>.getIndexOfLastMove(
    loggerService: LoggerService? = null
): Int? {
    if (isEmpty()) return null

    // Only the last 8 moves are checked for an unreadable move; the last readable one before it wins
    val windowStart = maxOf(0, size - 8)
    for (i in windowStart until size) {
        if (this[i].text == "?") {
            for (j in (i - 1) downTo 0) {
                if (this[j].text != "?") {
                    return j
                }
            }
        }
    }
    // Also reached when every entry before each "?" in the window is "?" too.
    return size - 1
}
