package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Inserts the selected field from tablet controls */
internal class TabletInsertFieldAction(
    private val viewModel: AddGameGameViewModel
) : (Int) -> Unit {
    /**
     * fieldIndex is forwarded as given, with no range check in this action.
     */
    override fun invoke(fieldIndex: Int) = viewModel.onInsertField(fieldIndex)
}
