/*
 * Move-view handler taking an index and side flag; ignores every call.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal object MoveViewCallback : (Int, Boolean) -> Unit {
  override fun invoke(index: Int, isWhiteMove: Boolean) {
    // no-op
  }
}
