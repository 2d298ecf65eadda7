/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
