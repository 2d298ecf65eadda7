/*
 * Turns a per-item key function into an index lookup; an index outside items throws.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
