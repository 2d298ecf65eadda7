/*
 * Runs the outer refresh callback, then sets the view model's canRefresh flag to false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

class RefreshHandler(
    private val onRefreshMoves: () -> Unit,
    private val viewModel: DialogGenerateInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        onRefreshMoves()
        viewModel.canRefresh = false
    }

}
