/*
 * Gates export on subscription: subscribers reach viewModel.exportPgn with the game's data, and
 * everyone else gets the subscription sheet.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: viewModel.exportPgn, or the subscription sheet when not subscribed */
internal class ExportPgn(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: MainViewViewModel,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // Checked on each invoke, so a later change in status takes effect on the next call.
        if (globalViewModel.isSubscribed()) {
            viewModel.exportPgn(game.gameData)
        } else {
            viewModel.showSubscriptionSheet()
        }
    }
}
