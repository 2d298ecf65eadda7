/*
 * Wraps a scanner activity launcher as a function that takes an intent sender, builds an
 * intent-sender request from it and launches it. A null sender throws at the !! assertion.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.content.IntentSender
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

internal class ReplaceScanSender(
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (IntentSender?) -> Unit {

    override fun invoke(intentSender: IntentSender?) {
        scannerLauncher.launch(
            IntentSenderRequest.Builder(intentSender!!).build()
        )
    }
}
