package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Toggles auto refresh from tablet controls */
internal class TabletToggleAutoRefreshAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the same toggle as the phone and landscape toggle actions.
     */
    override fun invoke() = viewModel.toggleAutoRefresh()
}
