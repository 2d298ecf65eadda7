/*
 * Suspend task, taking a coroutine scope, whose whole work is asking the main view model to reload
 * tournaments.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import kotlinx.coroutines.CoroutineScope

internal class MainViewScreenReloadTournamentsFirst(private val viewModel: MainViewViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reloadTournaments()
    }
}
