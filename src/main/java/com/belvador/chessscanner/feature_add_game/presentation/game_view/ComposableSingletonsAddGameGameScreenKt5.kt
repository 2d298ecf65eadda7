/*
 * Draws a 30 dp question-mark help icon from the app's own drawables and backs lambda_5 of
 * ComposableSingletonsAddGameGameScreenKt.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.R

/**
 * Unlike lambda_4, this loads its image from R.drawable, not SharedRes.
 */
internal val ComposableSingletonsAddGameGameScreenKt5: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.question_mark_24),
        contentDescription = "help",
        modifier = Modifier.size(30.dp),
    )
}
