/*
 * Reads the subscription status on every call and forwards it, along with the given Boolean, to
 * the view model's toggleEngine.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.core.GlobalViewModel

private class ToggleEngine2(
    private val viewModel: GameEditViewViewModel,
    private val globalViewModel: GlobalViewModel
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        viewModel.toggleEngine(
            globalViewModel.isSubscribed(),
            it
        )
    }
}
