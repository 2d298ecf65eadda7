package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Inserts the selected field in landscape mode */
internal class LandscapeInsertFieldAction(
    private val viewModel: AddGameGameViewModel
) : (Int) -> Unit {
    /**
     * fieldIndex is forwarded without any range check in this action.
     */
    override fun invoke(fieldIndex: Int) = viewModel.onInsertField(fieldIndex)
}
