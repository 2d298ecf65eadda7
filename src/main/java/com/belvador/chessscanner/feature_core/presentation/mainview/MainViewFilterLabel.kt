/*
 * Shows a medium-style label comparing how many games pass the current filter with how many games
 * exist in total, packaged as a composable function object that a row layout can invoke.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class MainViewFilterLabel(
    private val viewModel: MainViewViewModel
): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Both counts are read from the view model on every recomposition: the filtered count is
        // the first format argument and the total count the second.
        Text(
            text = stringResource(
                SharedRes.strings.filter_active_games,
                viewModel.filteredGames().size,
                viewModel.games.size
            ),
            style = MaterialTheme.typography.labelMedium
        )
    }
}
