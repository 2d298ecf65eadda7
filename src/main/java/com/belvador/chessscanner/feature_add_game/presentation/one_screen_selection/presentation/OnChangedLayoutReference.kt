/*
 * Bound reference that lets callers invoke OneScreenSelectionViewModel.onChangedLayout with a
 * OneScreenSheet and a Boolean through a plain Function2 type.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnChangedLayoutReference(
    viewModel: OneScreenSelectionViewModel,
) : FunctionReferenceImpl(
    2,
    viewModel,
    OneScreenSelectionViewModel::class.java,
    "onChangedLayout",
    "onChangedLayout(Lcom/belvador/chessscanner/feature_add_game/domain/data/OneScreenSheet;Z)V",
    0,
), Function2<OneScreenSheet, Boolean, Any?> {
    /**
     * The arity of 2 and the signature string must match onChangedLayout's parameters; both values
     * are forwarded exactly as received.
     */
    override fun invoke(
        p1: OneScreenSheet,
        p2: Boolean,
    ) {
        (receiver as OneScreenSelectionViewModel).onChangedLayout(p1, p2)
    }
}
