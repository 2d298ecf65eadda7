/*
 * Asks the user whether to replace the game's current notation with a detected one, or to keep the
 * current one. The caller owns the showDialog flag and the three callbacks. This composable never
 * changes that flag, so to close the dialog the caller has to set it to false, usually inside
 * whichever callback fires.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Both notation strings are shown verbatim. Closing the dialog from outside goes through
 * onDismiss, which is kept apart from onKeep so the caller can treat it differently.
 */
@Composable
fun DialogApplyNotation(
    showDialog: Boolean,
    currentNotation: String,
    detectedNotation: String,
    onDismiss: () -> Unit,
    onApply: () -> Unit,
    onKeep: () -> Unit,
) {
    // When the flag is false nothing is emitted, so the dialog leaves composition on the next
    // recomposition after the caller clears the flag.
    if (showDialog) {
        // With Material 3's AlertDialog, onDismissRequest fires on a back press or a tap outside
        // the dialog, not on either button.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = {
                Text(text = stringResource(SharedRes.strings.dialog_notation_suggestion_title))
            },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                ) {
                    // The body pairs each label with its value: the current notation first, then
                    // the suggested replacement.
                    Text(text = stringResource(SharedRes.strings.dialog_notation_suggestion_current_notation))
                    Text(
                        text = currentNotation,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stringResource(SharedRes.strings.dialog_notation_suggestion_text),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = detectedNotation,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            },
            confirmButton = {
                // Both choices are stacked in the confirm slot
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                ) {
                    // Applying is the filled, primary button. Keeping uses the outlined style,
                    // giving the new notation more visual weight.
                    Button(onClick = onApply, modifier = Modifier) {
                        Text(text = stringResource(SharedRes.strings.dialog_notation_suggestion_apply_new))
                    }
                    OutlinedButton(onClick = onKeep, modifier = Modifier) {
                        Text(text = stringResource(SharedRes.strings.dialog_notation_suggestion_keep_current))
                    }
                }
            },
            dismissButton = {}
        )
    }
}
