/*
 * Shows a modal "Retrieving Data..." message while showDialog is true. It has no buttons or title,
 * and dismiss requests do nothing, so only the caller can close it by passing false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun DialogLoadingGame(
    showDialog: Boolean
) {
    if (showDialog) {
        // The empty onDismissRequest ignores outside taps and back presses.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {
            },
            dismissButton = {
            },
            title = {
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                // Fixed text rather than a string resource.
                Text("Retrieving Data...")}
            }
        )
    }
}
