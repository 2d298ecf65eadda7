package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove

// Draws one full move row with its move number and its white and black half moves.
@Composable
fun MoveView(
    whiteMove: ScoreSheetHalfMove,
    blackMove: ScoreSheetHalfMove?,
    selectedHalfMove: Int,
    maxSupportedHalfMove: Int,
    onClick: (Int, Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag("fullmove_" + (whiteMove.halfMove / 2 + 1)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(12.dp, 0.dp, 0.dp, 12.dp))
                .background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center
        ) {
            // For an odd white half move both formulas agree, e.g. 3 gives 3 / 2 + 1 = 2 for the
            // tag and (3 + 1) / 2 = 2 here.
            Text(
                text = "${(whiteMove.halfMove + 1) / 2}",
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        // The support flag is true only up to and including maxSupportedHalfMove.
        MovePart(
            whiteMove.halfMove,
            whiteMove.notationMove,
            whiteMove.editNotationMove,
            whiteMove.accuracy,
            selectedHalfMove == whiteMove.halfMove,
            whiteMove.halfMove <= maxSupportedHalfMove,
            onClick
        )
        // A null black move leaves the row with only a white half move.
        if (blackMove != null) {
            MovePart(
                blackMove.halfMove,
                blackMove.notationMove,
                blackMove.editNotationMove,
                blackMove.accuracy,
                selectedHalfMove == blackMove.halfMove,
                blackMove.halfMove <= maxSupportedHalfMove,
                onClick
            )
        } else {
            // Empty, non-clickable placeholder where the black move is missing
            MovePart(
                whiteMove.halfMove + 1,
                "",
                null,
                -1f,
                false,
                true,
                { _, _ -> }
            )
        }
    }
}
