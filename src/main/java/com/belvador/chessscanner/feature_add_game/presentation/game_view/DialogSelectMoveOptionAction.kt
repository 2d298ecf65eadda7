/*
 * Turns onSelectMoveOption into a two-argument callback taking a move option and a needsDialog
 * flag.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

/** Applies the selected move option from the dialog */
internal class DialogSelectMoveOptionAction(
    private val viewModel: AddGameGameViewModel
) : (MoveOption, Boolean) -> Unit {
    /**
     * Both arguments pass straight through in the same order, with no checks here.
     */
    override fun invoke(moveOption: MoveOption, needsDialog: Boolean) {
        viewModel.onSelectMoveOption(moveOption, needsDialog)
    }
}
