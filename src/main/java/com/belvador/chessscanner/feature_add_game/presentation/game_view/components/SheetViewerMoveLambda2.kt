/*
 * Converts a notation half-move with notationHalfMoveToHalfMove, then calls setToMove with the
 * converted half-move first and the unchanged notation value second.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

import kotlin.jvm.internal.Lambda

private class SheetViewerMoveLambda2(
    private val setToMove: (Int, Int) -> Unit,
    private val spieler: Spieler
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(halfMoveInNotation: Int) {
        setToMove(spieler.notationHalfMoveToHalfMove(halfMoveInNotation), halfMoveInNotation)
    }
}
