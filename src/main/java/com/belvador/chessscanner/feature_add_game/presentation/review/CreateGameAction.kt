/*
 * Function object that first logs a game-added analytics event, then asks ReviewViewModel to
 * create the game from AddGameViewModel's data.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

class CreateGameAction(
    private val analyticsHelper: AnalyticsHelper,
    private val addGameViewModel: AddGameViewModel,
    private val viewModel: ReviewViewModel,
) : () -> Unit {
    override fun invoke() {
        // The sheet count reported is both players' sheet lists added together, e.g. 2 + 1 = 3.
        analyticsHelper.gameAdded(addGameViewModel.sheetsP1.value.size + addGameViewModel.sheetsP2.value.size, addGameViewModel.generated, false)
        viewModel.createGame(addGameViewModel)
    }
}
