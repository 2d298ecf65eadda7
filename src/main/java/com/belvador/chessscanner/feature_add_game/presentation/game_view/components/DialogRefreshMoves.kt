/*
 * Asks the user to confirm regenerating moves, and renders only while showDialog is true. A null
 * move gives the refresh-all title; otherwise move is passed into the refresh_moves_upon string.
 * onRefresh receives the engine flag subscribed && defaultUseEngine. For example, subscribed true
 * with defaultUseEngine false passes false. Cancelling never calls onRefresh.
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
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_SmallButton
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun DialogRefreshMoves(
    showDialog: Boolean,
    move: String?,
    subscribed: Boolean,
    defaultUseEngine: Boolean,
    onDismiss: () -> Unit,
    onRefresh: (Boolean) -> Unit,
) {
    if (showDialog) {
        // Cancel and outside taps both call onDismiss. The regenerate button runs the engine only
        // when it is the default and the user is subscribed.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                RvS_SmallButton(
                    onClick = { onRefresh(subscribed && defaultUseEngine) },
                    text = stringResource(SharedRes.strings.regenerate)
                )
            },
            dismissButton = {
                RvS_SmallButton(
                    onDismiss,
                    false,
                    text = stringResource(SharedRes.strings.cancel)
                )
            },
            title = {
               Text(if(move==null){stringResource(SharedRes.strings.refresh_all_moves)}
                    else{stringResource(SharedRes.strings.refresh_moves_upon, move)})
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This body text is the same for every combination of subscribed and
                    // defaultUseEngine, including when onRefresh will receive false.
                    Text("Run engine to improve move quality")
                }
            }
        )
    }
}
