/*
 * Draws a segmented selector with one equal-width tab per label/value pair. The tab whose value
 * equals selected shows a highlight bar that animates to full width, and its label is highlighted.
 * A tap does not change any state here; it passes the tapped pair's value to onSelectionChanged,
 * and the caller must pass that value back through selected for the highlight to move. Tabs are
 * matched by value, not by position, so values need not equal indices.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.ui.theme.ColorPalette

/**
 * As a RowScope extension this can only be called inside a Row, whose weight it takes; an empty
 * options array still claims that weighted space but draws nothing.
 */
@Composable
fun RowScope.AddGamePlayerOptions(options: Array<Pair<String, Int>>, selected: Int, onSelectionChanged: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .weight(1f)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each iteration remembers its own interaction source and animation by its loop position;
        // if no value equals selected every bar stays at width 0, and duplicate values highlight
        // several tabs at once.
        repeat(options.size) { index ->
            val interactionSource = remember { MutableInteractionSource() }
            // Width fraction of the highlight bar, animated towards 1 for the selected option
            val w by animateFloatAsState(
                if (options[index].second == selected) 1f else 0f, tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            )
            // The shape is chosen by position: a lone tab is rounded on all corners, the first
            // only on its left, the last only on its right, and middle tabs get a rectangular
            // shadow with no clipping. With three options, index 0 takes the left-rounded branch,
            // index 1 the rectangle and index 2 the right-rounded one.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        if (index == 0 && options.size == 1) Modifier
                            .shadow(4.dp, shape = RoundedCornerShape(10.dp))
                            .clip(RoundedCornerShape(10.dp))
                        else if (index == 0)
                            Modifier
                                .shadow(
                                    4.dp,
                                    shape = RoundedCornerShape(
                                        topStart = 10.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 0.dp,
                                        bottomStart = 10.dp
                                    )
                                )
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 10.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 0.dp,
                                        bottomStart = 10.dp
                                    )
                                )
                        else if (index == options.size - 1)
                            Modifier
                                .shadow(
                                    4.dp,
                                    shape = RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 10.dp,
                                        bottomEnd = 10.dp,
                                        bottomStart = 0.dp
                                    )
                                )
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 10.dp,
                                        bottomEnd = 10.dp,
                                        bottomStart = 0.dp
                                    )
                                )
                        else Modifier
                            .shadow(
                                4.dp,
                                shape = RectangleShape
                            )
                    )
                    .background(
                        color = ColorPalette.backgroundColorNotHighlighted
                    )
                    .testTag("tab" + options[index].first)
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // Reports the option's value, not its index; with indication set to null
                        // the tap shows no ripple, so the bar animation is the only feedback.
                        onSelectionChanged(options[index].second)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Highlight bar whose width is the animated fraction w of the tab, so at w = 0.5
                // it covers half. The first tab anchors it to its right edge and every other tab
                // to its left edge, which sets the side it grows from.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(w)
                        .height(40.dp)
                        .background(
                            color = ColorPalette.backgroundColorHighlighted
                        )
                        .align(
                            if (index == 0)
                                Alignment.CenterEnd
                            else Alignment.CenterStart
                        )
                )
                // Declared after the bar so the label is drawn on top of it; the tab's height is
                // the larger of the 40dp bar and this padded label.
                Box(modifier = Modifier.padding(vertical = 8.dp),
                    contentAlignment = Alignment.TopStart){
                    // The text colour switches at once on selection, while the bar takes 300 ms to
                    // animate.
                    Text(
                        options[index].first,
                        color = if (options[index].second == selected)
                            ColorPalette.colorHighlighted else ColorPalette.colorNotHighlighted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

            }
        }
    }
}
