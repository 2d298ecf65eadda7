/*
 * Shares a link to the selected game through the system chooser. The view model builds the link, a
 * plain-text ACTION_SEND intent carries it, and analytics records the part of the link before the
 * first ampersand.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

internal class ShareGameAction(
    private val viewModel: GameDataViewViewModel,
    private val gameSelectedViewModel: GameSelectedViewModel,
    private val analyticsHelper: AnalyticsHelper,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val game: GameData = gameSelectedViewModel.game!!
        val link = viewModel.generateShareLink(game)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }

        // Passing a null title leaves the chooser with the system's default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        // Only the text before the first "&" is logged, so "a?x=1&y=2" is recorded as "a?x=1".
        analyticsHelper.shareGame(link.split("&").let { if (it.isNotEmpty()) it[0] else link })
        ContextCompat.startActivity(context, shareIntent, null)
    }
}
