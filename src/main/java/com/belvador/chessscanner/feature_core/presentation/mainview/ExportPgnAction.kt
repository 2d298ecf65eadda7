/*
 * Gets a PGN file name and PGN text from the view model and wraps them in an export intent. It
 * then hides the export dialog on the main thread and starts the intent's activity.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import androidx.core.content.ContextCompat
import com.belvador.chessscanner.core.createPgnExportIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportPgnAction(
    private val viewModel: MainViewViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val fileName = viewModel.pgnFileName(context)
        val pgn = viewModel.exportPgn()
        val intent = createPgnExportIntent(context, fileName, pgn)

        // The caller launches this on Dispatchers.IO, so hiding the dialog switches to Main.
        withContext(Dispatchers.Main) {
            HidePgnExportDialogAction(viewModel = viewModel)()
        }

        ContextCompat.startActivity(context, intent, null)
    }
}
