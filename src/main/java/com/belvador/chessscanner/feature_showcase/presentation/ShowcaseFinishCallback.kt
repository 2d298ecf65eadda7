/*
 * Adapts a nullable onFinish into a () -> Unit that does nothing when it is null.
 */
package com.belvador.chessscanner.feature_showcase.presentation

internal class ShowcaseFinishCallback(
    private val onFinish: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        runOnFinish()
    }

    fun runOnFinish() {
        onFinish?.invoke()
    }
}
