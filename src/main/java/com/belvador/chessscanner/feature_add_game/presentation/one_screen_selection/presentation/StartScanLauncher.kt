package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.content.IntentSender
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * Launches the scanner from the given [IntentSender] by wrapping it in an [IntentSenderRequest]
 * for [scannerLauncher]. A null sender is rejected.
 */
internal class StartScanLauncher(
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (IntentSender?) -> Unit {
    override fun invoke(sender: IntentSender?) {
        // A null sender throws NullPointerException here, before the request is built, so the
        // scanner is never launched for it.
        scannerLauncher.launch(IntentSenderRequest.Builder(sender!!).build())
    }
}
