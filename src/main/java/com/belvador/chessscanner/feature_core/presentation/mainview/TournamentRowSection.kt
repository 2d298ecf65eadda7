/*
 * Shows the tournament filter row inside an animated-visibility scope: a horizontally scrolling
 * row holding the tournament chip and then its round chips. It reads the selected tournament from
 * the view model and hands it to TournamentRoundsContent, which builds the row's items.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TournamentRowSection(
    private val viewModel: MainViewViewModel
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // With no tournament selected, let is skipped and nothing is drawn. Otherwise items sit 8
        // dp apart, start-aligned and vertically centred.
        viewModel.selectedTournament.value?.let { tournament ->
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) { TournamentRoundsContent(viewModel, tournament).run { Content() } }
        }
    }
}
