/*
 * Shows the notation choice inside the one-screen accordion by passing view-model state into
 * SubNotationSelection: the selected template, the manual notation type and the knight, bishop,
 * rook, queen and king values. Template and notation changes go back through method references to
 * the view model.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.SubNotationSelection

/**
 * Animated content of the notation accordion: called with the AnimatedVisibilityScope.
 */
class AccordionNotation5_2(private val viewModel: OneScreenSelectionViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The `as String` cast throws ClassCastException during composition if ddSelectedTemplate
        // holds anything other than a String.
        SubNotationSelection(
            ddSelectedTemplate = viewModel.ddSelectedTemplate.value as String,
            selectedNotation = viewModel.notationInfo.manualNotationType,
            knight          = viewModel.knight,
            bishop          = viewModel.bishop,
            rook            = viewModel.rook,
            queen           = viewModel.queen,
            king            = viewModel.king,
            changeSelectedTemplate = viewModel::changeSelectedTemplate,
            onNotationChanged = viewModel::onNotationChanged
        )
    }
}
