package com.belvador.chessscanner.feature_core.presentation.mainview

/** @Description Key lambda that returns key(items[index]) */
internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must be within the captured list, or this throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
