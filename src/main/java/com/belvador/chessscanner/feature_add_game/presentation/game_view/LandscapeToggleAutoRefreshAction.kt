package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Toggles auto refresh in landscape mode */
internal class LandscapeToggleAutoRefreshAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the same view model toggle as the phone and tablet toggle actions.
     */
    override fun invoke() = viewModel.toggleAutoRefresh()
}
