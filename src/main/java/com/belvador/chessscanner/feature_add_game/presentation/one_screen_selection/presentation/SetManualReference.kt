/*
 * The manual counterpart: forwards each player and colour code to the view model's manual setter
 * as a (Player, Int) callback.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.Player

internal class SetManualReference(private val viewModel: OneScreenSelectionViewModel) :
    (Player, Int) -> Unit {
    override fun invoke(player: Player, colorCode: Int) {
        viewModel.onSetManual(player, colorCode)
    }
}
