/*
 * Callback for a player's sheet that either starts a scan for that player or asks the screen's
 * view model to show the subscription sheet, depending on the global view model.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.belvador.chessscanner.core.GlobalViewModel
import kotlinx.coroutines.CoroutineScope

class PlayerSheetClickAction(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: OneScreenSelectionViewModel,
    private val coroutine: CoroutineScope,
    private val activity: Activity,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (OneScreenSelectionViewModel.Player) -> Unit {
    override fun invoke(it: OneScreenSelectionViewModel.Player) {
        // The subscription check runs on every call, so a change in status takes effect on the
        // next click; startScan gets the scope, activity and launcher held here.
        if (globalViewModel.isSubscribed())
            startScan(coroutine, viewModel, activity, scannerLauncher, it)
        else viewModel.showSubscriptionSheet()
    }
}
