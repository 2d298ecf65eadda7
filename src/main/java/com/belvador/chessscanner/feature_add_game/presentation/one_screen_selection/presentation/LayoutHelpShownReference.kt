/*
 * Wraps one OneScreenSelectionViewModel as a no-argument callback that calls its layoutHelpShown
 * method each time it is invoked.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LayoutHelpShownReference(
    viewModel: OneScreenSelectionViewModel,
) : FunctionReferenceImpl(
    0,
    viewModel,
    OneScreenSelectionViewModel::class.java,
    "layoutHelpShown",
    "layoutHelpShown()V",
    0,
), Function0<Any?> {
    /**
     * The bound receiver is cast back to the view model; the arity of 0 above matches this empty
     * parameter list.
     */
    override fun invoke() {
        (receiver as OneScreenSelectionViewModel).layoutHelpShown()
    }
}
