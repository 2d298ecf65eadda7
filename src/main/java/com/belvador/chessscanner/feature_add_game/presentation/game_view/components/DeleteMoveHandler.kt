/*
 * Function object that forwards a no-argument call to the view model's onDeleteMove.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

class DeleteMoveHandler(
    private val viewModel: DialogGenerateInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteMove()
    }
}
