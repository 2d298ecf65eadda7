package com.belvador.chessscanner.feature_showcase.presentation

/**
 * A function object that always returns false, for use where () -> Boolean is expected.
 */
internal object ShowcaseShowCasingItem : () -> Boolean {
    override fun invoke(): Boolean = false
}
