/*
 * Runs when the user asks to export the selected game as PGN. Subscribers get a share intent
 * carrying the game's PGN text and a title, and everyone else is shown the subscription sheet
 * instead.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Context
import androidx.core.content.ContextCompat
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.createPgnExportIntent
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

internal class ExportPgnAction(
    private val globalViewModel: GlobalViewModel,
    private val gameSelectedViewModel: GameSelectedViewModel,
    private val viewModel: GameDataViewViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (globalViewModel.isSubscribed()) {
            val game = gameSelectedViewModel.game
            // Both player names are trimmed, so " Ann " and "Bob" become the title "Ann - Bob".
            val title = if (game == null)
                "Game"
            else
                "${game.playerWhite.name.trim()} - ${game.playerBlack.name.trim()}"

            // Uses the game read above; without a selected game there is nothing to export.
            val pgn = viewModel.exportPgn(game ?: return)
            val sharePgnIntent = createPgnExportIntent(context, title, pgn)
            // Starts the export activity from the given context without an options bundle.
            ContextCompat.startActivity(context, sharePgnIntent, null)
        } else {
            viewModel.showSubscriptionSheet()
        }
    }
}
