/*
 * Supplies a vertical gap of the theme's small spacing as AnimatedVisibility content and backs
 * lambda_1 of ComposableSingletonsAddGameGameScreenKt.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvador.chessscanner.core.ui.theme.spacing

/**
 * Spacer draws nothing and only takes up the given height in its parent layout.
 */
internal val ComposableSingletonsAddGameGameScreenKt1: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(
            MaterialTheme.spacing.small
        ),
    )
}
