/*
 * Click handler object for the download FAB. Invoking it launches a coroutine in the given scope
 * that emits FabDownloadClicked into the shared FAB event flow, where the collecting screen picks
 * it up.
 */
package com.belvador.chessscanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The download FAB's click: asks the main screen to export the filtered games as PGN.
 */
class MainActivityDownloadClick(
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val fabEventFlow: MutableSharedFlow<FabEvent>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fabEventFlow.emit(FabEvent.FabDownloadClicked)
        }
    }
}
