/*
 * Turns a nullable click callback into a function that does nothing when null.
 */
package com.belvador.chessscanner.core.ui.core

internal class BoxModifierClickAction(
    private val onClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
