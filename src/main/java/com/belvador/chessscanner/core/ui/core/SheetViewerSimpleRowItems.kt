/*
 * Fills a lazy list with one row per full move, each showing the move number, the white notation
 * and the black notation. Every half-move is matched by its halfMove field against
 * currentHalfMove. The matching one is drawn in the primary colour, bold and underlined, with no
 * click handler. Each other move is clickable and calls setToMove with its halfMove and true. Each
 * shown move carries the test tag "move_" plus its halfMove.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove

internal class SheetViewerSimpleRowItems(
    private val halfMoves: List<ScoreSheetHalfMove>,
    private val setToMove: (Int, Boolean) -> Unit,
    private val dirty: Int,
    private val currentHalfMove: State<Int>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        if (halfMoves.isEmpty()) {
            // With no half-moves, a single spacer item is added, so the list still holds one item;
            // items(0) below then adds nothing.
            scope.item {
                Spacer(Modifier.width(MaterialTheme.spacing.smaller))
            }
        }
        // One item per full move: the white half-move and, if present, the black one
        scope.items((halfMoves.size + 1) / 2) { index ->
            val whiteIndex = index * 2
            // With 5 half-moves, (5 + 1) / 2 gives 3 items. At index 2, white is 4 and black would
            // be 5, which is out of range, so black is null.
            val blackIndex = whiteIndex + 1
            val moveWhite = halfMoves[whiteIndex]
            val moveBlack = if (blackIndex < halfMoves.size) halfMoves[blackIndex] else null
            Row {
                // The click lambda is remembered, keyed on the callback and the move, so the same
                // lambda is kept across recompositions until one of them changes.
                val modifierMoveWhite = Modifier.clickable(
                    onClick = remember(setToMove, moveWhite) {
                        { setToMove(moveWhite.halfMove, true) }
                    }
                )
                // When there is no black move, the remembered handler does nothing when clicked.
                val modifierMoveBlack = Modifier.clickable(
                    onClick = remember(moveBlack, setToMove) {
                        { moveBlack?.let { setToMove(it.halfMove, true) } }
                    }
                )
                val tagWhite = Modifier.testTag("move_" + moveWhite.halfMove)
                // Reading currentHalfMove.value here ties this item to that State, so the
                // highlight follows changes to the current move.
                if (moveWhite.halfMove == currentHalfMove.value) {
                    // The current move puts the number and notation in one text, with no clickable
                    // modifier.
                    Text(
                        text = "${index + 1}. ${moveWhite.finalMoveNotation}",
                        modifier = tagWhite,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                } else {
                    // A move that is not current is drawn as two texts sharing the white click
                    // handler. The greyed number and the notation are both clickable, and only the
                    // notation carries the test tag.
                    Text(
                        text = "${index + 1}. ",
                        modifier = modifierMoveWhite,
                        color = ColorPalette.COLOR_NEUTRAL_40
                    )
                    Text(
                        text = moveWhite.finalMoveNotation,
                        modifier = modifierMoveWhite.then(tagWhite),
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(Modifier.width(MaterialTheme.spacing.smaller))
                // A test tag is added only when a black move exists, so an empty black slot gets
                // no "move_" tag.
                val tagBlack = if (moveBlack != null) {
                    Modifier.testTag("move_" + moveBlack.halfMove)
                } else {
                    Modifier
                }
                if (moveBlack != null && moveBlack.halfMove == currentHalfMove.value) {
                    Text(
                        text = moveBlack.finalMoveNotation,
                        modifier = tagBlack,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                } else {
                    // With no black move, this draws an empty, no-op clickable text after the
                    // spacer.
                    Text(
                        text = moveBlack?.finalMoveNotation ?: "",
                        modifier = modifierMoveBlack.then(tagBlack),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
