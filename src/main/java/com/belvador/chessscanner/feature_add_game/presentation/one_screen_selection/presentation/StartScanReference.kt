/*
 * Single-player callback that starts a scan for the given player through startScan, using the held
 * scope, view model, activity and launcher. Unlike PlayerSheetClickAction, it checks no
 * subscription status before scanning.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope

class StartScanReference(
    private val coroutine: CoroutineScope,
    private val viewModel: OneScreenSelectionViewModel,
    private val activity: Activity,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (OneScreenSelectionViewModel.Player) -> Unit {
    override fun invoke(p0: OneScreenSelectionViewModel.Player) {
        startScan(coroutine, viewModel, activity, scannerLauncher, p0)
    }
}
