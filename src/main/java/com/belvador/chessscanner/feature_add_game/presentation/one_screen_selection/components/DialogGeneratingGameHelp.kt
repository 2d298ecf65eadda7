/*
 * Shows a help dialog about generating games, composed only while showDialog is true. Back
 * presses, taps outside and the centered OK button all call onHide, so the caller owns the
 * visibility flag and must set it to false to close the dialog.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belvador.chessscanner.R

@Composable
fun DialogGeneratingGameHelp(
    showDialog: Boolean,
    onHide: () -> Unit
) {

    // When the flag is false nothing is composed, so the dialog disappears on the next
    // recomposition after the caller updates its state.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {
                onHide()
            },
            confirmButton = {},
            dismissButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The OK button sits in the dismissButton slot with an empty confirmButton,
                    // leaving it as the dialog's only button.
                    Button(
                        onClick = onHide
                    ) {
                        Text(text = stringResource(R.string.ok))
                    }
                }
            },
            title = {
                Text(text = stringResource(R.string.guide_to_generate_games))
            },
            text = {
                Column {
                    // The message comes from a string resource, so its wording and translations
                    // live outside this composable.
                    Text(text = stringResource(R.string.guide_generating_games_message))
                }
            }
        )
    }
}
