/*
 * Renders the leading chip of the tournament row, labelled with the tournament's name and a close
 * icon. When filtering is enabled, tapping it clears the tournament selection through
 * ClearTournamentSelection.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvador.chessscanner.core.ui.core.RvS_Chip
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentChipItem(
    private val viewModel: MainViewViewModel,
    private val tournament: TournamentData
) {
    @Composable
    fun LazyItemScope.Content() {
        // Selection follows filterEnabled alone, and with filtering off onClick is null, so the
        // chip offers no way to clear the tournament.
        RvS_Chip(
            selected = viewModel.filterEnabled,
            onClick = if (viewModel.filterEnabled) ClearTournamentSelection(viewModel) else null,
            label = { TournamentChipLabel(tournament).run { Content() } },
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.smaller,
                end = MaterialTheme.spacing.extraSmall,
            ),
        )
    }
}
