/*
 * Draws the row of action buttons under the notation accordion. Apply always calls applyNotation.
 * Reset calls resetManualNotation and is shown only when the view model has an automatic notation.
 * Both buttons read the loading flags of the player one and player two sheets, so they stay
 * disabled until no sheet is loading. While loading, Apply also shows a small progress indicator
 * next to its label.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
import com.belvador.chessscanner.sharingresources.SharedRes

class AccordionNotation5_3(private val viewModel: OneScreenSelectionViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // While any sheet of either player is still loading, the buttons are disabled
        val loading = viewModel.sheetsP1.any { it.loading } || viewModel.sheetsP2.any { it.loading }
        // SpaceAround spreads out whichever buttons are present. With Top alignment, buttons of
        // different heights share a top edge rather than a centre line.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // If getAutomaticNotation() returns null, Reset is left out and the row holds only
            // Apply, which SpaceAround places in the middle.
            if (viewModel.getAutomaticNotation() != null) {
                OutlinedButton(onClick = viewModel::resetManualNotation, enabled = !loading) { Text(stringResource(SharedRes.strings.one_screen_reset)) }
            }
            Button(onClick = viewModel::applyNotation, enabled = !loading) {
                // Both branches show the same Apply label. Loading only adds a 22dp spinner with a
                // 2dp stroke in front of it, spaced by the theme's small spacing, so the button's
                // text stays the same.
                if (loading) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
                        CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
                        Text(stringResource(SharedRes.strings.one_screen_apply))
                    }
                } else {
                    Text(stringResource(SharedRes.strings.one_screen_apply))
                }
            }
        }
    }
}
