/*
 * Adapts the view model to a plain function forwarding calls to refreshMovesFromChessView.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal class RefreshMovesCallback(private val viewModel: AddGameGameViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.refreshMovesFromChessView()
  }
}
