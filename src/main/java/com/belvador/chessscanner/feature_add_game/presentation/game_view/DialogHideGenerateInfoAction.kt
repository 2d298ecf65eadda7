/*
 * Adapts hideGenerateInfo on the view model into a no-argument callback for dialog code.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Hides the generate info */
internal class DialogHideGenerateInfoAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.hideGenerateInfo()
    }
}
