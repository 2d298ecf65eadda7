/*
 * Subscription-gated action: subscribers reach viewModel.openInLichess with the game's data, and
 * everyone else gets the subscription sheet.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: viewModel.openInLichess, or the subscription sheet when not subscribed */
internal class OpenInLichess(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: MainViewViewModel,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // The status is read at invoke time, so it reflects the subscription state when the action
        // fires.
        if (globalViewModel.isSubscribed()) {
            viewModel.openInLichess(game.gameData)
        } else {
            viewModel.showSubscriptionSheet()
        }
    }
}
