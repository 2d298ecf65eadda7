/*
 * Draws a segmented tab bar that takes three weight units of its parent row and gives each option
 * an equal-width cell. Each cell animates a highlighted fill across its width as its tab becomes
 * or stops being `selected`. A click only reports the tapped tab through `onSelectionChanged`, so
 * the bar changes only once the caller passes the new tab back as `selected`. Only the outer ends
 * of the bar get rounded corners.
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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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

@Composable
fun RowScope.AddGameTabOptions(
    options: Array<Pair<String, AddGameTab>>,
    selected: AddGameTab,
    onSelectionChanged: (AddGameTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Corner radius shared by every rounded shape below, so shadow and clip outlines match.
    val radius = 10.dp
    // The fixed weight of 3 is applied before the caller's modifier, and using it needs the
    // RowScope receiver.
    Row(
        modifier =
        Modifier
            .weight(3f)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The values remembered inside this loop are kept by the cell's position, not by its tab.
        options.forEachIndexed { index, it ->
            val interactionSource = remember { MutableInteractionSource() }

            // Runs from 0 to 1 and is used directly as the fill's width fraction; for example,
            // halfway through a 300 ms switch the fill covers about half the cell.
            val selectedProgress: Float by animateFloatAsState(
                targetValue = if (it.second == selected) 1.0f else 0.0f,
                animationSpec =
                tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing,
                ),
            )

            // Later children draw above earlier ones, so the label stays visible over the fill.
            // The first cell's fill is anchored at its end and the others at their start.
            Box(
                modifier =
                Modifier
                    .weight(1f)
                    .let {
                        // With one option, index 0 is also the last index, so this branch must
                        // come first to round all four corners.
                        if (index == 0 && options.size == 1) {
                            it
                                .shadow(4.dp, RoundedCornerShape(radius))
                                .clip(RoundedCornerShape(radius))
                        } else if (index == 0) {
                            // Corners are given as topStart, topEnd, bottomEnd, bottomStart, so
                            // only the left corners of the first cell are rounded.
                            it
                                .shadow(4.dp, RoundedCornerShape(radius, 0.dp, 0.dp, radius))
                                .clip(RoundedCornerShape(radius, 0.dp, 0.dp, radius))
                        } else if (index == options.size - 1) {
                            // The last cell mirrors the first and rounds only its right corners.
                            it
                                .shadow(4.dp, RoundedCornerShape(0.dp, radius, radius, 0.dp))
                                .clip(RoundedCornerShape(0.dp, radius, radius, 0.dp))
                        } else {
                            // Middle cells get a square shadow and are not clipped.
                            it.shadow(4.dp, RectangleShape)
                        }
                    }
                    .background(ColorPalette.backgroundColorNotHighlighted)
                    .testTag("tab${it.first}")
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = remember(onSelectionChanged, it) { { onSelectionChanged(it.second) } },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Draw filling foreground
                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth(selectedProgress)
                        .height(40.dp)
                        .background(ColorPalette.backgroundColorHighlighted)
                        .align(if (index == 0) Alignment.CenterEnd else Alignment.CenterStart),
                )

                Box(
                    modifier =
                    Modifier
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The text colour changes at once on selection, while the fill behind it
                    // animates.
                    Text(
                        text = it.first,
                        color = if (it.second == selected) ColorPalette.colorHighlighted else ColorPalette.colorNotHighlighted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
