/*
 * Gives each lazy list item its own index, boxed as Any, as its key.
 */
package com.belvador.chessscanner.core.ui.core

object SheetViewerItemKey : (Int) -> Any {
    override fun invoke(index: Int): Any = index
}
