/*
 * Function object that hands its Int argument unchanged to the view model's onInsertField.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

class InsertFieldHandler(
    private val viewModel: DialogGenerateInfoViewModel,
) : (Int) -> Unit {
    override fun invoke(field: Int) {
        viewModel.onInsertField(field)
    }

}
