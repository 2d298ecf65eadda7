/*
 * Adapts the view model to a one-argument function that passes each MoveOption unchanged to
 * onSelectMoveOptionV2.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

internal class SelectMoveOptionCallback(private val viewModel: AddGameGameViewModel) : (MoveOption) -> Unit {
  override fun invoke(mo: MoveOption) {
    viewModel.onSelectMoveOptionV2(mo)
  }
}
