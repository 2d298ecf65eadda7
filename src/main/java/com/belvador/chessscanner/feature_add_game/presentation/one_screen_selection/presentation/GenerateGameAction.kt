/*
 * Handles the generate-game tap. When another notation was detected, it opens the notation dialog
 * instead of generating; otherwise it logs the event and then starts generation.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.State
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

internal class GenerateGameAction(
    private val viewModel: OneScreenSelectionViewModel,
    private val analyticsHelper: AnalyticsHelper,
    private val addGameViewModel: AddGameViewModel,
    private val detectedOtherNotation: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The state is read when the tap happens, so the latest check result decides the branch.
        if (detectedOtherNotation.value) {
            viewModel.showNotationDialog()
        } else {
            analyticsHelper.gameGeneratedV2(viewModel.useEngine)
            viewModel.generateGameV2(addGameViewModel)
        }
    }
}
