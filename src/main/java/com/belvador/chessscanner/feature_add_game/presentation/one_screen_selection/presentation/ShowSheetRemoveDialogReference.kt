/*
 * Two-argument callback that passes the player and index straight to the view model's
 * showSheetRemoveDialog, with no checks of its own.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class ShowSheetRemoveDialogReference(
    private val viewModel: OneScreenSelectionViewModel,
) : (OneScreenSelectionViewModel.Player, Int) -> Unit {
    override fun invoke(
        player: OneScreenSelectionViewModel.Player,
        index: Int,
    ) {
        viewModel.showSheetRemoveDialog(player, index)
    }
}
