/*
 * Shows a modal import-progress dialog while showDialog is true, listing the imported, invalid and
 * total counts from ImportGamesStats with a progress bar over the processed fraction; its cancel
 * button calls onCancel and is disabled once importCanceled is set.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.feature_core.domain.data.ImportGamesStats

@Composable
fun DialogImportGames(showDialog: Boolean, importGamesStats: ImportGamesStats, onCancel: () -> Unit) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = ComposableSingletons.DialogImportGamesKt.lambda_1,
            dismissButton = {
                Button(
                    enabled = !importGamesStats.importCanceled,
                    onClick = onCancel,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer
                    ),
                    content = ComposableSingletons.DialogImportGamesKt.lambda_2
                )
            },
            title = ComposableSingletons.DialogImportGamesKt.lambda_3,
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Importiert: ${importGamesStats.gamesImported}")
                    Text("Fehlerhaft: ${importGamesStats.gamesInvalid}")
                    Text("Insgesamt: ${importGamesStats.gamesTotal}")

                    // Invalid games count as processed, so 6 imported and 2 invalid of 10 total
                    // gives 0.8; toFloat forces float division, since integer division would stay
                    // 0 until every game is done, and the zero check avoids an infinite or NaN
                    // progress when gamesTotal is 0.
                    val progress =
                        if (importGamesStats.gamesTotal > 0)
                            (importGamesStats.gamesImported + importGamesStats.gamesInvalid) / importGamesStats.gamesTotal.toFloat()
                        else
                            0F
                    LinearProgressIndicator(
                        progress = progress
                    )
                }
            }
        )
    }
}
