/*
 * Renders the "additional_options" accordion section, which holds a single setting for
 * engine-assisted game generation. The section can be opened only once the first sheet of player
 * one's list is processed and error-free. A star marks it for users without a subscription.
 * Toggling the switch passes both the new value and the subscription flag to the caller, which
 * decides what happens.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.SwitchPaywall
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.Accordion
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun AccordionAdditionalOptions(
    id: String,
    sheetsP1: List<OneScreenSheet>,
    useEngine: Boolean,
    isSubscribed: Boolean,
    toggleEngineUsage: (Boolean, Boolean) -> Unit,
    expanded: String,
    onExpand: (String) -> Unit,
    onCollapse: () -> Unit
) {
    // Only the first sheet is checked, and later sheets are ignored; an empty list disables the
    // section before first() can throw, and a processed first sheet with any error also disables
    // it.
    Accordion(
        id,
        "additional_options",
        title = stringResource(SharedRes.strings.one_screen_more_options),
        enabled = sheetsP1.isNotEmpty() && !sheetsP1.first().hasAnyError() && sheetsP1.first().isProcessed(),
        star = !isSubscribed,
        expandedContainer = expanded,
        onExpand = onExpand,
        onCollapse = onCollapse
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the text column take all width left over after the fixed 53.dp
            // switch box, so long labels wrap instead of pushing the switch off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller)
            ) {
                Text(stringResource(SharedRes.strings.use_engine_to_support_game_generation))
                Text(
                    stringResource(SharedRes.strings.increases_the_time_it_takes_to_generate_the_game),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // A Box stacks its children, so the paywall added after the Switch is drawn on top of
            // it, centered.
            Box(
                modifier = Modifier
                    .width(53.dp)
                    .height(IntrinsicSize.Max),
                contentAlignment = Alignment.Center
            ) {
                // The callback is keyed on isSubscribed as well as the callback itself, so a
                // change in subscription rebuilds the lambda rather than keeping the old flag.
                Switch(
                    checked = useEngine,
                    onCheckedChange = remember(toggleEngineUsage, isSubscribed) {
                        { checked ->
                            toggleEngineUsage(checked, isSubscribed)
                        }
                    },
                    modifier = Modifier
                )

                // This is added only for non-subscribers, while the Switch beneath stays in place.
                if (!isSubscribed) SwitchPaywall()
            }
        }
    }
}
