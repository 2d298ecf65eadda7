/*
 * Shows a large, scrollable dialog that dumps game state from AddGameGameViewModel for debugging.
 * When showDialog is true, it reads the view model's partieformular and current player. It then
 * prints the notation half-move and the current half-move, and lists the moves as numbered
 * white/black pairs.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel

@Composable
fun DialogDebugPanel(
    showDialog: Boolean,
    viewModel: AddGameGameViewModel,
    onDismiss: () -> Unit
) {
    if(showDialog){
        // All content sits in the title slot, and the confirm and dismiss slots are empty. Turning
        // off the platform default width lets the 95% size and the 800.dp cap take effect.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            modifier = Modifier
                .widthIn(max = 800.dp)
                .fillMaxHeight(0.95f)
                .fillMaxWidth(0.95f),
            dismissButton = {},
            title = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                ) {

                val partieformularOrNull = viewModel.partieformular()
                val currentPlayer = viewModel.currentPlayer()

                // When partieformular is null, the column renders nothing, not even the close
                // button.
                partieformularOrNull?.let {
                    partieformular ->

                    val moves = partieformular.getMovesForUI()

                    Text("NotationHM: ${currentPlayer.notationHalfMove}")

                    Text(text = "CurrentHalfMove: ${viewModel.currentHalfMove.value}")


                    Text(text = "Moves:")
                    // Moves alternate white then black, so even indices start a pair; for example,
                    // i = 4 prints move number 3 from moves[4] and moves[5].
                    for(i in moves.indices step 2){
                        val moveNrH = i/2+1

                        // Each entry reads notation - inserted, followed by f when emptyMove is
                        // true and t otherwise.
                        val whiteMove = "${moves[i].notation} - ${moves[i].inserted} (${if(moves[i].emptyMove) "f" else "t"})"
                        // With an odd move count, the last white move has no black partner and is
                        // shown with an empty string.
                        val blackMove = if(i+1 < moves.size) "${moves[i+1].notation} - ${moves[i+1].inserted} (${if(moves[i+1].emptyMove) "f" else "t"})" else ""

                        Text(text = "$moveNrH). $whiteMove - $blackMove")
                    }

                    // The button has no label but still closes the dialog through onDismiss.
                    Button(onClick = onDismiss) {

                    }
                }
            }
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
    }
}
