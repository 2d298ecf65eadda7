/*
 * Shows a confirmation dialog for deleting moves, but only while showDialog is true. The title
 * depends on move: a null value shows the delete_all_moves text, and any other value fills in
 * delete_moves_upon. Delete calls onDelete, while Cancel and dismissing call onDismiss. The dialog
 * does not hide itself, so the caller must clear showDialog.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_SmallButton
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun DialogDeleteMoves(
    showDialog: Boolean,
    move: String?,
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    // When showDialog is false, nothing is emitted, and recomposing with false removes the dialog.
    if (showDialog) {
        AlertDialog(onDismissRequest = onDismiss,
            confirmButton = { RvS_SmallButton(text = stringResource(SharedRes.strings.delete), onClick = onDelete) },
            dismissButton = { RvS_SmallButton(onDismiss, false, text = stringResource(SharedRes.strings.cancel)) },
            title = { Text(text = (
                    if (move == null) {
                    // A null move picks the text that needs no argument.
                    stringResource(SharedRes.strings.delete_all_moves)
                } else {
                    // A move such as "e4" is passed as the format argument of the string.
                    stringResource(SharedRes.strings.delete_moves_upon, move)
                }))})
    }
}
