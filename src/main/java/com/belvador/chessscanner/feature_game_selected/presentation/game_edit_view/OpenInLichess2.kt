/*
 * Reads the subscription status on each call and then either opens the game on Lichess or shows
 * the subscription sheet through the view model.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.core.GlobalViewModel

private class OpenInLichess2(
    private val globalViewModel: GlobalViewModel,
    private val viewModel: GameEditViewViewModel
) : () -> Unit {
    override fun invoke() {
        if (globalViewModel.isSubscribed()) {
            viewModel.openInLichess()
        } else {
            viewModel.onShowSubscriptionSheet()
        }
    }
}
