/*
 * Turns a view model's onSetManual method into a Function2 over a Player and an Int, mirroring
 * OnSetAutomaticallyReference with the same argument types.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSetManualReference(
    viewModel: OneScreenSelectionViewModel,
) : FunctionReferenceImpl(
    2,
    viewModel,
    OneScreenSelectionViewModel::class.java,
    "onSetManual",
    "onSetManual(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;I)V",
    0,
), Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    /**
     * The receiver is cast to the view model, and p1 and p2 are forwarded in order; the return
     * value is Unit.
     */
    override fun invoke(
        p1: OneScreenSelectionViewModel.Player,
        p2: Int,
    ) {
        (receiver as OneScreenSelectionViewModel).onSetManual(p1, p2)
    }
}
