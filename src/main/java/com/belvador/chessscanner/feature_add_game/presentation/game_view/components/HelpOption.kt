/*
 * A 40 dp wide, rounded, shadowed help tile showing a "?" glyph. Tapping it calls onHelp with no
 * ripple or other press indication; the caller's modifier is appended after the fixed width.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.ui.theme.ColorPalette

/**
 * The RowScope receiver means this can only be called from inside a Row's content.
 */
@Composable
fun RowScope.HelpOption(
    onHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 40 dp width comes before the caller's modifier, so a later width in that modifier is
    // held to 40 dp.
    Row(
        modifier = Modifier
            .width(40.dp)
            .then(modifier)
    ) {
        // Remembered so the same source survives recomposition; with indication = null, clicks
        // draw no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // The shadow comes before the clip, so the shadow is not cut off while the background and
        // content are clipped to the corners.
        Box(
            modifier = Modifier
                .weight(1f)
                .shadow(4.dp, shape = RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(ColorPalette.backgroundColorNotHighlighted)
                .testTag("tab_help")
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onHelp() }
                ),
            contentAlignment = Alignment.Center
        ) {
            // A 40 dp height with 8 dp vertical padding makes a roughly square 40×40 tile.
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "?",
                    color = ColorPalette.colorNotHighlighted,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
