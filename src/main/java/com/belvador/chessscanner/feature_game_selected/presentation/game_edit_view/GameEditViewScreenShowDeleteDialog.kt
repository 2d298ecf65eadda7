/*
 * When invoked, sets a held Compose Boolean state to true, which recomposes its readers; this
 * class never sets it back to false.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.runtime.MutableState

internal class GameEditViewScreenShowDeleteDialog(
  private val state: MutableState<Boolean>
) : () -> Unit {
  public override operator fun invoke() {
    state.value = true
  }
}
