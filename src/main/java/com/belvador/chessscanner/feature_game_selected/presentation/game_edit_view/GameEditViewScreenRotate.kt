/*
 * Adapts the view model's rotate call into a no-argument callback a screen can hold.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

internal class GameEditViewScreenRotate(
  private val receiver:
    GameEditViewViewModel
) : () -> Unit {
  public override operator fun invoke() {
    receiver.rotate()
  }
}
