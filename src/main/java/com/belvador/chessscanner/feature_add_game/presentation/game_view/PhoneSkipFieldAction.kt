package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Skips a field from phone controls */
internal class PhoneSkipFieldAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the same onSkipField call as the dialog and landscape skip actions.
     */
    override fun invoke() = viewModel.onSkipField()
}
