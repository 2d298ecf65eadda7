package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.ScrollState

import com.belvador.chessscanner.feature_add_game.domain.data.Partieformular
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

import kotlin.math.max

// Scrolls the sheet view so that the row two full moves before the current one is at the top.
suspend fun scrollSheetToMove(currentHalfMove: Int, isLandscape: Boolean, isTablet: Boolean, spieler: Spieler, widthForSheet: Float, scrollState: ScrollState) {
    var scrollY = 0f

    // Two full moves back, floored at zero: currentHalfMove 9 gives 2, and 3 gives 0.
    var remainingHalfMove = max(0, currentHalfMove / 2 - 2)

    for(i in spieler.partieformulare.indices) {
        val pfk = spieler.partieformulare[i] as Partieformular

        val movesCount = pfk.movesCount()

        val movesCountHalf = movesCount / 2
        // Converts sheet units to on-screen width; throws if sheetOfColumns is null.
        val scale = widthForSheet / pfk.sheetOfColumns!!.width

        // The last page always stops the loop; an empty list leaves scrollY at 0.
        if(i == spieler.partieformulare.size - 1 || remainingHalfMove < movesCountHalf) {
            // last page or current page
            val sheetOfColumnY = pfk.getSheetOfColumnYFor(remainingHalfMove, false)
            scrollY += sheetOfColumnY * scale
            break
        } else {
            // not current page
            remainingHalfMove -= movesCountHalf
            scrollY += pfk.sheetOfColumns!!.height * scale
        }
    }
    scrollState.animateScrollTo(scrollY.toInt())
}
