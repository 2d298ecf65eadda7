/*
 * Draws the tournament list page. A full-size LazyColumn gets its items from
 * MainViewTournamentListBuilder, and a chip holding a cancel icon sits pinned to the bottom centre
 * of the same Box. The chip appears only when filtering is on and the filtered and unfiltered list
 * sizes differ. Both values are read from the view model on every recomposition.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.ui.core.RvS_Chip
import com.belvador.chessscanner.core.ui.theme.spacing
import kotlinx.coroutines.CoroutineScope

class MainViewRefreshContent(
    private val viewModel: MainViewViewModel,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        Content()
    }

    @Composable
    private fun Content() {
        Box {
            // The list is declared first, so the Box draws the chip on top of it rather than
            // beside it.
            LazyColumn(modifier = Modifier.fillMaxSize(), content = MainViewTournamentListBuilder(viewModel, coroutineScope, pagerState))
            // Only shown while the filter actually hides some tournaments
            if (viewModel.filterEnabled && viewModel.filteredTournaments().size != viewModel.tournaments.size) {
                // Example: with the filter on and 7 of 10 tournaments passing, the sizes differ
                // and the chip shows. With 10 of 10 passing, or with the filter off, it stays
                // hidden. The first modifier places the chip through the Box scope's align.
                RvS_Chip(
                    Modifier.align(Alignment.BottomCenter).padding(bottom = MaterialTheme.spacing.small),
                    Modifier.padding(horizontal = MaterialTheme.spacing.small),
                    height = 32.dp,
                ) {
                    Icon(imageVector = Icons.Default.Cancel, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
                }
            }
        }
    }
}
