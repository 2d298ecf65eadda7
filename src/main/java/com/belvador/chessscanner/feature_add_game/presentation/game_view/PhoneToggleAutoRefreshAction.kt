package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Toggles auto refresh from phone controls */
internal class PhoneToggleAutoRefreshAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the same toggle as the landscape and tablet toggle actions.
     */
    override fun invoke() = viewModel.toggleAutoRefresh()
}
