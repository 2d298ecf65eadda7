/*
 * Gives the same small-spacing vertical gap as the first singleton and backs lambda_2 of
 * ComposableSingletonsAddGameGameScreenKt.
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
 * Kept as a separate instance so lambda_2 has its own wrapper and key.
 */
internal val ComposableSingletonsAddGameGameScreenKt2: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(
            MaterialTheme.spacing.small
        ),
    )
}
