/*
 * Adapts a per-item content-type function to an index lookup; an index outside items throws.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
