/*
 * Suspend task, run with a coroutine scope, that hands straight off to the main view model's
 * reload.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import kotlinx.coroutines.CoroutineScope

internal class MainViewScreenReload(private val viewModel: MainViewViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reload()
    }
}
