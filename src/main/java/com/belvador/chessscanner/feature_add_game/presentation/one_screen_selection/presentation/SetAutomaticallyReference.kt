/*
 * A function object that forwards a player and colour code to the view model's automatic setter,
 * so it can be passed wherever a (Player, Int) callback is expected.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.Player

internal class SetAutomaticallyReference(private val viewModel: OneScreenSelectionViewModel) :
    (Player, Int) -> Unit {
    override fun invoke(player: Player, colorCode: Int) {
        viewModel.onSetAutomatically(player, colorCode)
    }
}
