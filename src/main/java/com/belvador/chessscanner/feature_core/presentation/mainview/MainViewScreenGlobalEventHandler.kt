/*
 * Reacts to app-wide UI events on the main view in one of three ways: it imports game text, opens
 * the one-step game-adding page, or opens the QR-code game viewer. Imports run in a coroutine
 * launched on the injected scope, so invoke returns before the import finishes. The global view
 * model's pending gamesToImport is cleared only once importGames returns. Both navigations keep
 * the current back stack and do not restore saved state.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context

import androidx.navigation.NavController

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateToAnotherTree

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MainViewScreenGlobalEventHandler(
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val viewModel: MainViewViewModel,
    private val context: Context,
    private val globalViewModel: GlobalViewModel,
) : suspend (GlobalViewModel.UiEvent) -> Unit {

    override suspend fun invoke(event: GlobalViewModel.UiEvent) {
        when (event) {
            is GlobalViewModel.UiEvent.ImportGames -> {
                // The work is launched rather than awaited, so this handler returns at once. If
                // importGames throws, the clearing below does not run.
                coroutineScope.launch {
                    viewModel.importGames(context, event.content)
                    globalViewModel.gamesToImport = null
                }
            }

            is GlobalViewModel.UiEvent.ImportImage -> {
                navController.navigateToAnotherTree(Page.AddGameOneStepSelection.route, restoreState = false, popBackstack = false)
            }

            is GlobalViewModel.UiEvent.ImportQrCode -> {
                // Example: code abc with players Ann and Bob gives ?q=abc&w=Ann&b=Bob.
                var parameters = "?q=${event.qrCode.code}"
                if (event.qrCode.playerWhite != null && event.qrCode.playerBlack != null) {
                    parameters += "&w=${event.qrCode.playerWhite}" +
                            "&b=${event.qrCode.playerBlack}"
                }
                navController.navigateToAnotherTree(Page.QrCodeViewGame.route + parameters, restoreState = false, popBackstack = false)
            }
        }
    }
}
