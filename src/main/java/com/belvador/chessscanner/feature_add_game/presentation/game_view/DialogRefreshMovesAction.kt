/*
 * Exposes refreshMovesFromDialog as a no-argument callback; invoke returns whatever that call
 * returns.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Refreshes moves from the dialog */
internal class DialogRefreshMovesAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() = viewModel.refreshMovesFromDialog()
}
