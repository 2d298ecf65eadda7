/*
 * Bundles a coroutine scope, the view model, the activity and the scanner launcher into a function
 * of a Player and an Int. A caller passes only those two values, and startReplaceScan receives
 * everything else from the captured fields.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope

private class ReplaceScanAction(
    private val coroutine: CoroutineScope,
    private val viewModel: OneScreenSelectionViewModel,
    private val activity: Activity,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) : (OneScreenSelectionViewModel.Player, Int) -> Unit {
    /**
     * The Player and the Int go last, after the captured values, matching the order of
     * startReplaceScan's parameters.
     */
    override operator fun invoke(player: OneScreenSelectionViewModel.Player, i: Int) {
        startReplaceScan(
            coroutine,
            viewModel,
            activity,
            scannerLauncher,
            player,
            i
        )
    }
}
