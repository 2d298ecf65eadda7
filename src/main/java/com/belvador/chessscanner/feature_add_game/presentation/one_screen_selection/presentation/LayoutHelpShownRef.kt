/*
 * Wraps a OneScreenSelectionViewModel as a no-argument function that calls its layoutHelpShown, so
 * the method can be passed wherever a () -> Unit is expected.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

private class LayoutHelpShownRef(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        OneScreenSelectionViewModel::class.java,
        "layoutHelpShown",
        "layoutHelpShown()V",
        0
    ),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as OneScreenSelectionViewModel).layoutHelpShown()
    }
}
