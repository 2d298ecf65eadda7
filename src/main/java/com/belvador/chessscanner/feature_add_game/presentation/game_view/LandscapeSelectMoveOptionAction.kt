/*
 * Adapts onSelectMoveOptionV2 into a one-argument callback taking the chosen MoveOption.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

/** Selects a move option in landscape mode */
internal class LandscapeSelectMoveOptionAction(
    private val viewModel: AddGameGameViewModel
) : (MoveOption) -> Unit {
    /**
     * Unlike the dialog variant, no needsDialog flag is passed along.
     */
    override fun invoke(moveOption: MoveOption) {
        viewModel.onSelectMoveOptionV2(moveOption)
    }
}
