/*
 * Handles the skip-generation tap. It logs the skip event first, then asks the view model to skip,
 * passing along the add-game view model it was constructed with.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

internal class SkipGameGenerationAction(
    private val analyticsHelper: AnalyticsHelper,
    private val viewModel: OneScreenSelectionViewModel,
    private val addGameViewModel: AddGameViewModel
) : () -> Unit {
    override fun invoke() {
        analyticsHelper.gameGenerationSkipped()
        viewModel.skipGameGeneration(addGameViewModel)
    }
}
