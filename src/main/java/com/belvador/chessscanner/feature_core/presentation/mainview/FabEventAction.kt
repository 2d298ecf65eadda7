/*
 * Turns each floating action button event into its response. The dev and add buttons navigate to
 * another tree. The download button either exports PGN or opens the subscription sheet, depending
 * on the subscription check. The QR button goes through a camera permission check before the
 * scanner. The download path runs in two steps: the export dialog is shown right away, then the
 * export runs in a new coroutine that is not awaited, so invoke returns before the file is ready.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import androidx.navigation.NavController
import com.google.accompanist.permissions.PermissionState
import com.belvador.chessscanner.FabEvent
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.navigateToAnotherTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FabEventAction(
    private val navController: NavController,
    private val globalViewModel: GlobalViewModel,
    private val viewModel: MainViewViewModel,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val permissionStateCamera: PermissionState,
) {
    suspend operator fun invoke(fabEvent: FabEvent) {
        when (fabEvent) {
            is FabEvent.FabDev -> {
                navController.navigateToAnotherTree("test")
            }

            is FabEvent.FabAddClicked -> {
                // Any tab other than GAMES leads to add_tournament, not only a tournaments tab.
                if (globalViewModel.selectedTab == Tab.GAMES) {
                    navController.navigateToAnotherTree("add_game")
                } else {
                    navController.navigateToAnotherTree("add_tournament")
                }
            }

            is FabEvent.FabDownloadClicked -> {
                if (globalViewModel.isSubscribed()) {
                    viewModel.showPgnExportDialog()
                    // The export builds the file on the IO dispatcher and later hides the dialog
                    // that was just shown.
                    coroutineScope.launch(Dispatchers.IO) {
                        ExportPgnAction(
                            viewModel = viewModel,
                            context = context,
                        ).invoke()
                    }
                } else {
                    viewModel.showSubscriptionSheet()
                }
            }

            is FabEvent.FabQrCodeClicked -> {
                // The QR scanner action is passed along with the camera permission state rather
                // than being run directly.
                ensureCameraPermission(
                    context = context,
                    state = permissionStateCamera,
                    ShowQrCodeScannerAction(viewModel = viewModel)
                )
            }
        }
    }
}
