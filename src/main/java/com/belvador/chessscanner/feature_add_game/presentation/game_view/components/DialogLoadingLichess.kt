/*
 * Shows a modal "Retrieving Data..." message while showDialog is true. Outside taps and back
 * presses do nothing, so the caller closes it by passing false. It matches DialogLoadingGame
 * except that the confirm slot holds a full-width, centred Row with no content.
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
fun DialogLoadingLichess(
    showDialog: Boolean
) {
    if (showDialog) {
        // The empty onDismissRequest keeps the dialog open until showDialog turns false.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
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
