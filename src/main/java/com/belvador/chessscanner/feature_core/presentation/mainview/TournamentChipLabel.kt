/*
 * Lays out a tournament's name followed by a close icon, inside the row scope that
 * TournamentChipItem's label provides.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentChipLabel(
    private val tournament: TournamentData
) {
    @Composable
    fun RowScope.Content() {
        Text(text = tournament.name)

        // The icon has no click handler of its own; clearing comes from the chip's onClick in
        // TournamentChipItem. Its description and black tint are fixed values.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "remove",
            tint = Color.Black,
        )
    }
}
