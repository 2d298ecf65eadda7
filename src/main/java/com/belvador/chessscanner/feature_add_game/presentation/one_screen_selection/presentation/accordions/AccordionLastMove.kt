/*
 * Builds the "last move" accordion, where the user picks the final move of a game from the first
 * entry of sheetsP1 and, if present, its second entry. The Accordion's warning, loading and
 * enabled flags come from the processing state, the last-move text and the first sheet. Its
 * content shows a hint and then one LastMoveSheetView per sheet, and every pick goes back through
 * updateLastMove.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.Accordion
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.LastMoveSheetView
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Holds no state of its own: the caller owns lastMove and expanded and gets every change through
 * updateLastMove, onExpand and onCollapse.
 */
@Composable
fun AccordionLastMove(
    id: String,
    lastMoveAsString: String?,
    lastMove: Int,
    processingOneOfTheFirstSheets: Boolean,
    notationNeedsToBeApplied: Boolean,
    sheetsP1: List<OneScreenSheet>,
    expanded: String,
    updateLastMove: (Int) -> Unit,
    onExpand: (String) -> Unit,
    onCollapse: () -> Unit,
) {
    // The warning shows only when processing has ended and no last move text exists. The accordion
    // stays disabled while notationNeedsToBeApplied is true, even if the first sheet is processed
    // and error-free.
    Accordion(
        id = id,
        key = "last_move",
        title = stringResource(SharedRes.strings.one_screen_last_move),
        rightTitle = lastMoveAsString,
        warn = processingOneOfTheFirstSheets.not() && lastMoveAsString == null,
        loading = processingOneOfTheFirstSheets,
        expandedContainer = expanded,
        enabled = sheetsP1.isNotEmpty() && !sheetsP1.first()
            .hasAnyError() && sheetsP1.first()
            .isProcessed() && !notationNeedsToBeApplied,
        onCollapse = onCollapse,
        onExpand = onExpand,
        content = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(SharedRes.strings.one_screen_last_move_hint),
                textAlign = TextAlign.Center
            )
            Column(
                modifier = Modifier.padding(top = MaterialTheme.spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An offset of 0 numbers this sheet's fields from the start. Both views get the
                // same lastMove, so the selection can fall on either sheet.
                LastMoveSheetView(
                    sheet = sheetsP1.first(),
                    moveOffset = 0,
                    lastMove = lastMove,
                    modifier = Modifier,
                    onLastMoveChanged = { value -> updateLastMove(value) }
                )
                // The second sheet continues the numbering once the first sheet's fields are all filled
                if (sheetsP1.first().getMoves()?.size == sheetsP1.first().fieldCount()) {
                    // A first sheet with 40 fields and 40 moves gives this sheet an offset of 40.
                    // getOrNull shows nothing when there is only one sheet, and null moves never
                    // equal the field count.
                    sheetsP1.getOrNull(1)?.let { sheet ->
                        LastMoveSheetView(
                            sheet = sheet,
                            moveOffset = sheetsP1.first().fieldCount(),
                            lastMove = lastMove,
                            modifier = Modifier,
                            onLastMoveChanged = { value -> updateLastMove(value) }
                        )
                    }
                }
            }
        },
    )
}
