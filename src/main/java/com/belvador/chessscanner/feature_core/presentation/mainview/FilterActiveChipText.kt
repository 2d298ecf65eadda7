/*
 * Shows the label of the chip that marks an active tournament filter. The label is a localized
 * string filled with the number of filtered tournaments and the total, read from the view model on
 * each composition.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class FilterActiveChipText(
	private val viewModel: MainViewViewModel,
) {
	@Composable
	operator fun invoke(
		`$this$RvS_Chip`: RowScope,
	) {

		// The filtered count comes first and the total second, for example 5 of 18 tournaments.
		Text(
			stringResource(
				SharedRes.strings.filter_active_tournaments,
				viewModel.filteredTournaments().size,
				viewModel.tournaments.size
			),
			style = MaterialTheme.typography.labelMedium
		)
	}
}
