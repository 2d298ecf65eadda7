/*
 * Handles the save button by logging an analytics click for the game edit page and then asking the
 * view model to save.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

class SaveMoves(
    private val analyticsHelper: AnalyticsHelper,
    private val viewModel: GameEditViewViewModel
) : (() -> Unit) {
    override fun invoke() {
        // The click is logged before saving, so it is recorded even if save throws.
        analyticsHelper.buttonClick(
            Page.GameEditView,
            "save_moves"
        )
        viewModel.save()
    }
}
