package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.toColor
import com.belvador.chessscanner.core.ui.core.RvS_VerticalDivider

/**
 * Draws one half-move cell. It must be called inside a Row, because the RowScope receiver is what
 * allows weight(1f) to split the row between cells.
 */
@Composable
fun RowScope.MovePart(
    halfMove: Int,
    notation: String,
    editedNotation: String?,
    accuracy: Float,
    selected: Boolean,
    allowed: Boolean,
    onClick: (Int, Boolean) -> Unit,
) {

    // IntrinsicSize.Min fixes the row height to its tallest child, so the divider and the
    // fillMaxHeight box match the text height. Taps on a cell with blank notation are ignored, and
    // onClick always gets true as its second argument.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .weight(1f)
            .clickable { if (notation.isNotBlank()) onClick(halfMove, true) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        RvS_VerticalDivider()

        // Odd half-moves get square corners and even ones get rounded end corners.
        val side = if (halfMove % 2 == 1)
            RoundedCornerShape(0.dp) else RoundedCornerShape(
            topStart = 0.dp,
            bottomStart = 0.dp,
            topEnd = 12.dp,
            bottomEnd = 12.dp
        )


        val container = if (selected)
            MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clip(side)
                .background(container)
                .padding(start = 10.dp, top = 4.dp, bottom = 4.dp),
            contentAlignment = Alignment.Center
        ) {

            // notation if non edited, else notation->editedNotation
            val moveText = if (editedNotation != null)
                "$notation->$editedNotation" else notation

            // The test tag is keyed by half-move index so tests can find a specific move.
            Text(
                text = moveText,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("move_$halfMove"),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimaryContainer
                )
            )

            // Empty cells show no accuracy dot.
            if (notation.isNotBlank()) {
                // Circle dot for accuracy
                Box(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .size(7.dp)
                        .shadow(2.dp, shape = RoundedCornerShape(7.dp), clip = true)
                        .clip(RoundedCornerShape(7.dp))
                        .background(color = accuracy.toColor())
                        .shadow(2.dp, shape = RoundedCornerShape(7.dp), clip = true)
                        .align(Alignment.TopEnd)
                )
            }

            // SHOW WARNING ICON
            if (notation.isNotBlank() && !allowed) {
                // The warning only appears for a move that is present but not allowed.
                Icon(
                    Icons.Default.Warning, contentDescription = "Warn",
                    Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                        .padding(end = 4.dp)
                        .align(Alignment.CenterEnd),
                    tint = MaterialTheme.colorScheme.error
                )
            }

        }
    }
}
