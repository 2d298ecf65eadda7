/*
 * Wraps a OneScreenSelectionViewModel as a two-argument function that forwards a Player and an Int
 * to its detectMoveGrid. The signature names a third Function0 parameter, but invoke supplies only
 * the Player and the Int.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.AdaptedFunctionReference

private class DetectMoveGridRef(receiver: Any) :
    AdaptedFunctionReference(
        2,
        receiver,
        OneScreenSelectionViewModel::class.java,
        "detectMoveGrid",
        "detectMoveGrid(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;ILkotlin/jvm/functions/Function0;)V",
        0
    ),
    Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    /**
     * The receiver is cast on every call, so a receiver that is not a OneScreenSelectionViewModel
     * fails here with ClassCastException.
     */
    override fun invoke(p1: OneScreenSelectionViewModel.Player, p2: Int) {
        (this.receiver as OneScreenSelectionViewModel).detectMoveGrid(p1, p2)
    }
}
