/*
 * Adapts an item-based content-type function to the index-based form that lazy layouts call, by
 * looking up the item first.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

/** @Description ContentType lambda that returns contentType(items[index]) */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
