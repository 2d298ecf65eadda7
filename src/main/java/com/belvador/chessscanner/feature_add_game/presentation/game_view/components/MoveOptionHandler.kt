/*
 * Passes a chosen move option to the outer callback, along with whether the current player's move
 * at its notation half move is empty, then to the view model.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

class MoveOptionHandler(
    private val onSelectMoveOption: (MoveOption, Boolean) -> Unit,
    private val currentPlayer: Spieler,
    private val viewModel: DialogGenerateInfoViewModel,
) : (MoveOption) -> Unit {
    override fun invoke(mo: MoveOption) {
        // The emptiness check runs before the view model is called, so it sees the state as it was
        // before that call.
        onSelectMoveOption(
            mo,
            currentPlayer.isEmptyMove(currentPlayer.notationHalfMove),
        )
        viewModel.onSelectMoveOption(mo)
    }
}
