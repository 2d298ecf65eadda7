/*
 * Sets the view model's notation to the one detected on the first sheet and is meant to be run as
 * a click handler. It looks for a predefined template with the same values and falls back to a
 * custom notation if none matches. It records the analytics event and then calls applyNotation.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

// Applies the notation detected on the first sheet, either as a known template or as a custom notation.
class ApplySuggestedNotation(
    private val viewModel: OneScreenSelectionViewModel,
    private val analyticsHelper: AnalyticsHelper,
) : () -> Unit {
    override fun invoke() {
        // Only the first sheet is read. If the list is empty or no notation was detected, nothing
        // happens at all.
        val detectedNotation = viewModel.sheetsP1.firstOrNull()?.getDetectedNotation()
        if (detectedNotation != null) {
            // The first template whose values match wins; NAME_CUSTOM marks the no-match case.
            val detectedTemplate = NotationType.ALL_NOTATIONS.firstOrNull { template ->
                detectedNotation.hasSameValuesAs(template)
            }?.name ?: NotationType.NAME_CUSTOM

            analyticsHelper.suggestedNotationApplied()

            if (detectedTemplate == NotationType.NAME_CUSTOM) {
                viewModel.applyCustomNotation(detectedNotation)
            } else {
                viewModel.changeSelectedTemplate(detectedTemplate)
            }

            // This runs after either branch has updated the selection, so applyNotation sees the
            // new choice.
            viewModel.applyNotation()
        }
    }
}
