/*
 * Callback that maps the current half move to each _spieler's notation half move. It then
 * refreshes move options and arrows and finally calls the optional onDone.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal class SetToMoveNotationUpdate(private val viewModel: AddGameGameViewModel, private val onDone: (() -> Unit)?): () -> Unit{
    override fun invoke() {
        for (spieler in viewModel._spieler) {
            spieler.notationHalfMove =
                spieler.halfMoveToNotationHalfMove(
                    viewModel.currentHalfMove.value,
                    true,
                    true
                )
        }
        viewModel.updateMoveOptions(true)
        viewModel.updateChessArrows()
        onDone?.invoke()
    }
}
