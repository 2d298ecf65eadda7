/*
 * Renders the notation section of the one-screen selection as an Accordion. Its header shows the
 * final notation and a status mark, and its body holds the notation controls. The view model
 * decides whether the chosen notation still has to be applied, and that flag drives both the
 * warning and the second row.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_add_game.domain.model.NotationInfo
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.Accordion
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Notation accordion: template and piece letters (AccordionNotation5_2), and the apply row
 * (AccordionNotation5_3) while the sheets were read with another notation.
 */
@Composable
fun AccordionNotation(
    id: String,
    viewModel: OneScreenSelectionViewModel,
    error: Boolean,
    notationInfo: NotationInfo,
    expanded: String,
    onExpand: (String) -> Unit,
    onCollapse: () -> Unit,
) {
    // This is read once per composition. It turns on the warning mark, suppresses the checkmark
    // and shows the apply row.
    val needsToBeApplied = viewModel.notationNeedsToBeApplied()
    Accordion(
        id = id,
        key = "notation",
        title = stringResource(SharedRes.strings.one_screen_notation),
        rightTitle = notationInfo.finalNotation.toUiText(),
        error = error,
        warn = needsToBeApplied,
        checkmark = !error && !needsToBeApplied,
        expandedContainer = expanded,
        onCollapse = onCollapse,
        onExpand = onExpand,
    ) {
        Column {
            // Both helpers return content functions, which are called here with the
            // AnimatedVisibility scope as their argument.
            AnimatedVisibility(visible = true) { AccordionNotation5_2(viewModel)(this) }
            AnimatedVisibility(visible = needsToBeApplied) { AccordionNotation5_3(viewModel)(this) }
        }
    }
}
