/*
 * Adapts the view model to a function forwarding calls to onSkipField.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal class SkipFieldCallback(private val viewModel: AddGameGameViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onSkipField()
  }
}
