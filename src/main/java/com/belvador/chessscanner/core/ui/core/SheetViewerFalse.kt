/*
 * A shared function object that always returns false.
 */
package com.belvador.chessscanner.core.ui.core

object SheetViewerFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
