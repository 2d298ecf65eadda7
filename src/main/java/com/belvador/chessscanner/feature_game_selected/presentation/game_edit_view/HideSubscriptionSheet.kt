/*
 * Closes the subscription sheet by forwarding to the view model, and keeps no state of its own.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

private class HideSubscriptionSheet(
    private val viewModel: GameEditViewViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.hideSubscriptionSheet()
    }
}
