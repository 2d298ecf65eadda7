/*
 * Wraps a OneScreenSelectionViewModel as a four-argument function. It forwards a Player, an Int, a
 * LayoutProfileDataV2 and a Function0 to onApplyChanges, in that order. The arity and signature
 * given to the base class describe that same method and are used when two references are compared.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import kotlin.jvm.internal.FunctionReferenceImpl

private class OnApplyChangesRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        OneScreenSelectionViewModel::class.java,
        "onApplyChanges", "onApplyChanges(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;ILcom/belvador/chessscanner/domain/model/LayoutProfileDataV2;Lkotlin/jvm/functions/Function0;)V",
        0
    ),
    Function4<OneScreenSelectionViewModel.Player, Int, LayoutProfileDataV2, Function0<Unit>, Any?> {
    override fun invoke(
        p1: OneScreenSelectionViewModel.Player,
        p2: Int,
        p3: LayoutProfileDataV2,
        p4: Function0<Unit>
    ) {
        (this.receiver as OneScreenSelectionViewModel).onApplyChanges(p1, p2, p3, p4)
    }
}
