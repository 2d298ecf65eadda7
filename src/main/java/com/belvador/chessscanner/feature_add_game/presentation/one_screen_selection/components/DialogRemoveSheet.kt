/*
 * Asks the user to confirm removing sheet data and is composed only while showDialog is true.
 * Cancel, an outside tap and back all call onDismiss, so they behave the same. Remove calls
 * onRemove, which must also clear the caller's flag for the dialog to close.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun DialogRemoveSheet(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onRemove: () -> Unit
) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(onClick = onRemove) {
                    Text("Remove")
                }
            },
            dismissButton = {
                FilledTonalButton(onClick = onDismiss) {
                    Text("Cancel")
                }
            },
            title = {
                Text("Remove sheet data?")
            }
        )
    }
}
