/*
 * Exposes the view model's subscription-sheet hiding as a no-argument callback object.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

class HideSubscriptionSheetAction(private val viewModel: GameDataViewViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.hideSubscriptionSheet()
    }
}
