/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal object CardTournamentInfoAction: () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
