/*
 * Integer callback that passes each received value unchanged to the view model's updateLastMove.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class UpdateLastMoveReference(
    private val viewModel: OneScreenSelectionViewModel,
) : (Int) -> Unit {
    override fun invoke(p0: Int) {
        viewModel.updateLastMove(p0)
    }
}
