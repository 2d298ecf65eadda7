package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Refreshes moves from the chess view in landscape mode */
internal class LandscapeRefreshMovesAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Refreshes from the chess view, not through the dialog refresh path.
     */
    override fun invoke() = viewModel.refreshMovesFromChessView()
}
