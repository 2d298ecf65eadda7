package com.belvador.chessscanner.feature_add_game.presentation.game_view

// Page count supplier for the game screen's pager state.
internal object PagerStatePageCount : () -> Int {
  /**
   * The count is fixed, so valid page indices are 0 through 2.
   */
  override fun invoke(): Int {
    return 3
  }
}
