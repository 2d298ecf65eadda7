/*
 * Lays out the header row of a game card. The tournament name and, when set, the round label sit
 * together on the left, and SpaceBetween pushes the game date to the right edge. The name is
 * limited to one line with an ellipsis so a long title cannot wrap the row. The date is converted
 * to a java.time LocalDate before formatting, and a missing date shows as a dash.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toDateUiLongText
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.datetime.toJavaLocalDate

@Composable
internal fun CardGameV2Content(game: GameData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner row keeps name and round adjacent with small spacing, while the outer row
        // centers this group vertically against the date.
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = game.tournament.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Round 0 counts as no round, so round 1 gets the formatted label and round 0 gets
            // nothing.
            if (game.round != 0) {
                Text(
                    text = stringResource(SharedRes.strings.round_no_colon_x, game.round),
                    textAlign = TextAlign.Center,
                )
            }
        }
        // A null date short-circuits through both safe calls to the "-" fallback.
        Text(
            text = game.date?.toJavaLocalDate()?.toDateUiLongText() ?: "-",
            textAlign = TextAlign.End,
        )
    }
}
