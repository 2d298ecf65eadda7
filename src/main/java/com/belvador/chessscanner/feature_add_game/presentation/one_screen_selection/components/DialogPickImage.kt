/*
 * Shows a titled dialog with Camera and Gallery buttons while showDialog is true. The caller owns
 * that flag and the three callbacks: neither button hides the dialog, so onCamera and onGalery
 * must clear the flag themselves. Tapping outside the dialog or pressing back calls onDismiss.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.belvador.chessscanner.core.ui.theme.spacing

@Composable
fun DialogPickImage(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onCamera: () -> Unit,
    onGalery: () -> Unit
) {
    // When showDialog is false nothing is composed, so the caller's flag alone decides whether the
    // dialog exists.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
                ) {
                    // UI tests find the buttons by these testTag strings, so renaming a tag breaks
                    // those lookups.
                    Button(onClick = onCamera, modifier = Modifier.testTag("optionCamera")) {
                        Text("Camera")
                    }
                    Button(onClick = onGalery, modifier = Modifier.testTag("optionGallery")) {
                        Text("Gallery")
                    }
                }
            },
            dismissButton = {

            },
            title = {
                Text("Select Image")
            }
        )
    }
}
