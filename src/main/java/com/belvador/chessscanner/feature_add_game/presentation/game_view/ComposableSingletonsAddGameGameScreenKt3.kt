/*
 * Gives the same small-spacing vertical gap as the first two singletons and backs lambda_3 of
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
 * The AnimatedVisibilityScope receiver is unused in the body; it is there only to match the slot
 * type.
 */
internal val ComposableSingletonsAddGameGameScreenKt3: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(
            MaterialTheme.spacing.small
        ),
    )
}
