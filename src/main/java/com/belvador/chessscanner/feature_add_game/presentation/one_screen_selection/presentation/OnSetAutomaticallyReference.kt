/*
 * Turns a view model's onSetAutomatically method into a Function2 over a Player and an Int, so the
 * UI can hold it as an ordinary callback.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSetAutomaticallyReference(
    viewModel: OneScreenSelectionViewModel,
) : FunctionReferenceImpl(
    2,
    viewModel,
    OneScreenSelectionViewModel::class.java,
    "onSetAutomatically",
    "onSetAutomatically(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;I)V",
    0,
), Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    /**
     * The receiver stored by the base class is the view model given to the constructor; each call
     * casts it back and forwards p1 and p2 unchanged.
     */
    override fun invoke(
        p1: OneScreenSelectionViewModel.Player,
        p2: Int,
    ) {
        (receiver as OneScreenSelectionViewModel).onSetAutomatically(p1, p2)
    }
}
