/*
 * Renders one round chip in a lazy list, finding its round number by index in the list it was
 * built with. Both the selected state and the click handler depend on the view model's filter
 * flag.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvador.chessscanner.core.ui.core.RvS_Chip
import com.belvador.chessscanner.core.ui.theme.spacing

internal class RoundChipItem(
    private val rounds: List<Int>,
    private val viewModel: MainViewViewModel
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within rounds; TournamentRoundsContent takes the item count from this
        // same list, so positions match.
        val round = rounds[index]
        // Selected when filtering is on and the round is in selectedRounds, so with rounds [1, 2,
        // 3] and {2} selected, only the second chip is selected; with filtering off, onClick is
        // null.
        RvS_Chip(
            selected = viewModel.filterEnabled && round in viewModel.selectedRounds,
            onClick = if (viewModel.filterEnabled) ToggleRoundChip(viewModel, round) else null,
            label = { RoundLabel(round).run { Content() } },
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacing.small
            ),
        )
    }
}
