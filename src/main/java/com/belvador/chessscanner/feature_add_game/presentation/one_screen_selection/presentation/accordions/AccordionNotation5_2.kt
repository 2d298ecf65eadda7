package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.SubNotationSelection

/**
 * Implements a composable lambda on AnimatedVisibilityScope, so an instance can be passed directly
 * as animated content.
 */
class AccordionNotation5_2(private val viewModel: OneScreenSelectionViewModel) :
    @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // ddSelectedTemplate must hold a String here, because the cast throws on null or on any
        // other type.
        SubNotationSelection(
            selectedTemplate = viewModel.ddSelectedTemplate.value as String,
            notationType    = viewModel.notationInfo.manualNotationType,
            knight          = viewModel.knight,
            bishop          = viewModel.bishop,
            rook            = viewModel.rook,
            queen           = viewModel.queen,
            king            = viewModel.king,
            content         = AccordionNotation5_2_1(viewModel),
            onNotationChanged = viewModel::onNotationChanged
        )
    }
}
