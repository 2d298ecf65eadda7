/*
 * Draws a full-size box, shifted down by skipTopPadding dp, whose content alignment
 * overlayAlignment picks for each step from currentIndex. A full-width row inside puts the step
 * counter at the start and the button at the end. Because currentIndex is a MutableIntState read
 * during composition, changing it recomposes the overlay with the new counter text and alignment.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.ui.theme.spacing

// Step counter and finish button drawn over the current showcase target.
internal class ShowcaseOverlayLambda(
    private val skipTopPadding: Float,
    private val overlayAlignment: (Int) -> Alignment,
    private val currentIndex: MutableIntState,
    private val scope: ShowcaseScopeImpl,
    private val onFinish: (() -> Unit)?,
) {

    @Composable
    operator fun invoke() {
        // skipTopPadding is a Float turned into dp, so a value of 48f leaves 48.dp free at the top
        // before the alignment applies.
        Box(
            modifier = Modifier.fillMaxSize().padding(top = skipTopPadding.dp),
            contentAlignment = overlayAlignment(currentIndex.intValue)
        ) {
            Row(
                modifier = Modifier
                    .padding(MaterialTheme.spacing.small)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // currentIndex is zero-based, so the first step reads "1 / n", where n is
                // scope.getHashMapSize().
                Text(
                    text = "${(currentIndex.intValue) + 1} / ${scope.getHashMapSize()}",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(MaterialTheme.spacing.small),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Keyed on onFinish, the wrapper is rebuilt only when a different callback
                // instance arrives, so recompositions caused by currentIndex reuse the same
                // onClick object.
                val onFinishSafe = remember(onFinish) {
                    ShowcaseFinishCallback(onFinish)
                }
                // A click runs onFinish through the wrapper; with a null onFinish the button stays
                // enabled but the click has no effect.
                FilledTonalButton(onClick = onFinishSafe) {
                    Text("Weiter")
                }
            }
        }
    }
}
