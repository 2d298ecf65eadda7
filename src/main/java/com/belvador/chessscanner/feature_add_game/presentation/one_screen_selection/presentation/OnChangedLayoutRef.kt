/*
 * Wraps a OneScreenSelectionViewModel as a two-argument function that passes a OneScreenSheet and
 * a Boolean to its onChangedLayout. The receiver is cast on each invoke, so any other receiver
 * type fails with ClassCastException.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import kotlin.jvm.internal.FunctionReferenceImpl

private class OnChangedLayoutRef(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        OneScreenSelectionViewModel::class.java,
        "onChangedLayout",
        "onChangedLayout(Lcom/belvador/chessscanner/feature_add_game/domain/data/OneScreenSheet;Z)V",
        0
    ),
    Function2<OneScreenSheet, Boolean, Any?> {
    override fun invoke(p1: OneScreenSheet, p2: Boolean) {
        (this.receiver as OneScreenSelectionViewModel).onChangedLayout(p1, p2)
    }
}
