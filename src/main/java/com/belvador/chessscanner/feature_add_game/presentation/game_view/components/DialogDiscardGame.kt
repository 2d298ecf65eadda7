/*
 * Shows a confirmation dialog for discarding the game, but only while showDialog is true. Discard
 * calls onDiscard, while Cancel and dismissing call onDismiss. Neither button hides the dialog, so
 * the caller must set showDialog to false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_SmallButton
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun DialogDiscardMoves(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onDiscard: () -> Unit
) {
    // When the flag is false, nothing is composed, so the caller's state alone decides whether the
    // dialog shows.
    if (showDialog) {
        AlertDialog(onDismissRequest = onDismiss,
            confirmButton = { RvS_SmallButton(text = stringResource(SharedRes.strings.discard), onClick = onDiscard) },
            dismissButton = { RvS_SmallButton(onDismiss, false, text = stringResource(SharedRes.strings.cancel)) },
            title = { Text(text = stringResource(SharedRes.strings.discard_game)) }
        )
    }
}
