/*
 * Toggles the engine by giving the view model both the subscription status, read at call time, and
 * the Boolean passed in.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.core.GlobalViewModel

internal class ToggleEngine(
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
