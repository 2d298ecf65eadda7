package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Inserts the selected field from phone controls */
internal class PhoneInsertFieldAction(
    private val viewModel: AddGameGameViewModel
) : (Int) -> Unit {
    /**
     * fieldIndex goes to the view model unchanged and is not checked here.
     */
    override fun invoke(fieldIndex: Int) = viewModel.onInsertField(fieldIndex)
}
