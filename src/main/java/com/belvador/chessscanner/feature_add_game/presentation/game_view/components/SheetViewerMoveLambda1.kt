/*
 * Passes the game index unchanged to setToMove, with the half-move capped at the notation
 * half-move for maxSupportedRedoMove.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler

import kotlin.jvm.internal.Lambda
import kotlin.math.min

private class SheetViewerMoveLambda1(
    private val spieler: Spieler,
    private val maxSupportedRedoMove: Int,
    private val setToMove: (Int, Int) -> Unit
) : Lambda<Unit>(2), Function2<Int, Int, Unit> {
    override fun invoke(game: Int, halfMove: Int) {
        // The cast throws ClassCastException unless spieler is a SharedSpieler; if the mapping
        // gives 40, halfMove 55 becomes 40, while 30 stays 30.
        val notationHalfMove =
            min(halfMove, (spieler as SharedSpieler).halfMoveToNotationHalfMove(maxSupportedRedoMove))
        setToMove(game, notationHalfMove)
    }
}
