/*
 * Renders a warning row with an info icon and red message text. The row switches between 70%
 * opacity and full transparency depending on whether the message is blank. Visibility is kept in
 * local state that an effect keyed on the message updates, so the row reacts only to a changed
 * message. The row's size changes animate over ADD_GAME_UI_ANIMATION_DELAY.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Duration in ms of the add-game screens' size animations. */
const val ADD_GAME_UI_ANIMATION_DELAY = 300

/**
 * fillMaxSize takes all the space the parent offers, so the caller must bound it. imePadding adds
 * padding for the on-screen keyboard.
 */
@Composable
internal fun WarningText(error: String) {
    // Starts hidden even when the first error is non-blank.
    var showError by remember { mutableStateOf(false) }
    // Alpha 0 hides the row but keeps its space, so the surrounding layout does not shift when an
    // error appears.
    Row(
        Modifier
            .fillMaxSize()
            .alpha(if (showError) 0.7f else 0f)
            .animateContentSize(tween(ADD_GAME_UI_ANIMATION_DELAY))
            .imePadding(),
    ) {
        Spacer(Modifier.width(8.dp))
        Icon(Icons.Outlined.Info, "info")
        Spacer(Modifier.width(8.dp))
        Text(text = error, fontSize = 12.sp, color = Color.Red)
        Spacer(Modifier.width(8.dp))
    }
    // Keyed on error, so visibility is recomputed on each new message. It runs after composition,
    // so a non-blank error appears a frame later.
    LaunchedEffect(error) {
        // For "" or "   ", isNotBlank is false, so the row becomes fully transparent while still
        // rendering that blank text.
        showError = error.isNotBlank()
    }
}
