package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Refreshes moves from the chess view from phone controls */
internal class PhoneRefreshMovesAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    /**
     * Uses the chess view refresh path, the same one landscape controls use.
     */
    override fun invoke() = viewModel.refreshMovesFromChessView()
}
