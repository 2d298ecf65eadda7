/*
 * Wraps a OneScreenSelectionViewModel as a two-argument function that passes a Player and an Int
 * to its showSheetRemoveDialog. The base class holds the method name and signature, so two
 * instances bound to the same view model compare as equal references.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowSheetRemoveDialogRef(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        OneScreenSelectionViewModel::class.java,
        "showSheetRemoveDialog",
        "showSheetRemoveDialog(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;I)V",
        0
    ),
    Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    override fun invoke(p1: OneScreenSelectionViewModel.Player, p2: Int) {
        (this.receiver as OneScreenSelectionViewModel).showSheetRemoveDialog(p1, p2)
    }
}
