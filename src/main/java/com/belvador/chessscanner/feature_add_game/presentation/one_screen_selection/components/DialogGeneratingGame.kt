/*
 * Shows a modal dialog with a title, a centred cancel button and an animated linear progress bar
 * while a game is being generated. The caller owns all of its state. showDialog decides whether
 * anything is composed at all. progress is a State<Float> read inside the dialog's text slot, so
 * new values redraw the bar.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.theme.spacing

@Composable
fun DialogGeneratingGame(
    showDialog: Boolean,
    progress: State<Float>,
    onCancel:() -> Unit
) {
    // When showDialog turns false, nothing is composed, and the dialog is gone on the next
    // recomposition.
    if (showDialog) {
        AlertDialog(
            // The dialog cannot be dismissed from outside; only the cancel button closes it
            onDismissRequest = {},
            confirmButton = {},
            dismissButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // onCancel is handed straight to the button, and the dialog never hides
                    // itself, so the caller must also set showDialog to false for it to close.
                    Button(onClick = onCancel) {
                        Text(stringResource(R.string.dialog_cancel_and_back_to_selection_button))
                    }
                }
            },
            title = {
                Text(stringResource(R.string.dialog_generating_game_title))
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = MaterialTheme.spacing.small
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The State is read here, inside the text slot, so each new progress value the
                    // caller publishes recomposes this content.
                    AnimatedLinearProgressIndicator(progress = progress.value)
                }
            }
        )
    }
}
