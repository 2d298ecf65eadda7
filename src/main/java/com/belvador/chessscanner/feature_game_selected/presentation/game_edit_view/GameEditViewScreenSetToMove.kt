/*
 * Adapts the view model's setToMove into an (Int, Boolean) callback that a screen can hold and
 * invoke.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

internal class GameEditViewScreenSetToMove(
  private val receiver:
    GameEditViewViewModel
) : (Int, Boolean) -> Unit {
  public override operator fun invoke(
    halfMove: Int,
    calculateMove: Boolean,
  ) {
    // The calculateMove argument is passed through as the animation flag.
    receiver.setToMove(
        halfMove = halfMove,
        animation =
            calculateMove,
        )
  }
}
