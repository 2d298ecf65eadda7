/*
 * Composes a Material3 alert dialog with fixed button and text slots only while displayDialog is
 * true, so that flag alone controls visibility.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable

/**
 * Shown while the PGN export is built. It has no buttons and ignores outside taps; the caller
 * hides it once the share intent is ready.
 */
@Composable
fun DialogLoading(displayDialog: Boolean) {
    if (displayDialog) {
        // Back presses also reach onDismissRequest, so they are ignored too.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = ComposableSingletons.DialogLoadingKt.lambda_1,
            dismissButton = ComposableSingletons.DialogLoadingKt.lambda_2,
            text = ComposableSingletons.DialogLoadingKt.lambda_3,
        )
    }
}
