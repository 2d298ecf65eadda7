/*
 * Shows a modal dialog with a title and an indeterminate spinner while images load, and offers no
 * buttons. It has no way to close itself; it vanishes only when the caller passes showDialog as
 * false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvador.chessscanner.R

@Composable
fun DialogLoadingImages(
    showDialog: Boolean
) {
    if (showDialog) {
        AlertDialog(
            // The dialog cannot be dismissed by the user; it closes when loading finishes
            onDismissRequest = {},
            confirmButton = {},
            dismissButton = {},
            title = {
                Text(stringResource(R.string.dialog_loading_images_title))
            },
            text = { CircularProgressIndicator() }
        )
    }
}
