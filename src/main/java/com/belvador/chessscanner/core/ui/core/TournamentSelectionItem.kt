/*
 * Draws one row of a lazy tournament list. The tournament at the given index is shown in a
 * clickable card, and a click passes it to the selection callback. The inner content gets the same
 * callback and the selected value.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentSelectionItem(
    private val items: List<TournamentData>,
    private val onSelectedTournamentChanged: (TournamentData?) -> Unit,
    private val selectedTournament: Long?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        RvS_Card(
            onClick = { onSelectedTournamentChanged(item) },
        ) {
            TournamentSelectionContent(
                selectedTournament = selectedTournament,
                item = item,
                onSelectedTournamentChanged = onSelectedTournamentChanged,
            )
        }
    }
}
