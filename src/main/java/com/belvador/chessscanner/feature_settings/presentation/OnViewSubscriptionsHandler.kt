/*
 * Wraps a no-argument callback as a handler object that just calls it.
 */
package com.belvador.chessscanner.feature_settings.presentation

internal class OnViewSubscriptionsHandler(
    private val onViewSubscriptions: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onViewSubscriptions()
    }
}
