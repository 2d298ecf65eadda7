package com.belvador.chessscanner.feature_core.presentation.mainview

/** @Description Default lambda that always returns null */
internal object DefaultItemKey : (Any?) -> Void? {
    /**
     * Ignores the item and gives every item the same null key.
     */
    override fun invoke(item: Any?): Void? = null
}
