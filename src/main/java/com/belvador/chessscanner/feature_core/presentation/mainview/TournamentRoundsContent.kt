/*
 * Fills a lazy row with one tournament chip as a single item, followed by one chip for each round
 * the view model lists.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.lazy.LazyListScope
import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentRoundsContent(
    private val viewModel: MainViewViewModel,
    private val tournament: TournamentData
) {
    fun LazyListScope.Content() {
        item { TournamentChipItem(viewModel, tournament).run { Content() } }

        // rounds is read once, and this one list goes to ContentTypeAt and to every RoundChipItem,
        // so their indices stay aligned.
        val rounds = viewModel.rounds

        // With key = null, items are tracked by position, and every content type comes out as null
        // through NullContentType.
        items(
            count = rounds.size,
            key = null,
            contentType = ContentTypeAt(NullContentType, rounds)
        ) { index -> RoundChipItem(rounds, viewModel).run { Content(index) } }
    }
}
