/*
 * Adapts onSelectMoveOptionV2 into a one-argument callback, the same call the landscape variant
 * makes.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

/** Selects a move option from phone controls */
internal class PhoneSelectMoveOptionAction(
    private val viewModel: AddGameGameViewModel
) : (MoveOption) -> Unit {
    /**
     * The option is passed on as given, without a needsDialog flag.
     */
    override fun invoke(moveOption: MoveOption) {
        viewModel.onSelectMoveOptionV2(moveOption)
    }
}
