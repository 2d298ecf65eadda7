package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Skips the current field from the dialog */
internal class DialogSkipFieldAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the same onSkipField call as the phone and landscape skip actions.
     */
    override fun invoke() = viewModel.onSkipField()
}
