/*
 * Opens the game on Lichess for subscribed users and shows the subscription sheet to everyone
 * else, checking the subscription again on every call.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.core.GlobalViewModel

internal class OpenInLichess(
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
