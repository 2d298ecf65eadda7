/*
 * Adapts the view model to a plain function forwarding calls to onPromotionDone.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal class PromotionDoneCallback(private val viewModel: AddGameGameViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onPromotionDone()
  }
}
