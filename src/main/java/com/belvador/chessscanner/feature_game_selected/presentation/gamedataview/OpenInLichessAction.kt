/*
 * Click handler that asks the view model to open the selected game on Lichess for subscribers, and
 * shows the subscription sheet to everyone else.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

internal class OpenInLichessAction(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: GameDataViewViewModel,
    private val gameSelectedViewModel: GameSelectedViewModel,
) : () -> Unit {
    override fun invoke() {
        if (globalViewModel.isSubscribed()) {
            // A selected game is required here; if there is none, the !! throws a
            // NullPointerException.
            val game: GameData = gameSelectedViewModel.game!!
            viewModel.openInLichess(game)
        } else {
            viewModel.showSubscriptionSheet()
        }
    }
}
