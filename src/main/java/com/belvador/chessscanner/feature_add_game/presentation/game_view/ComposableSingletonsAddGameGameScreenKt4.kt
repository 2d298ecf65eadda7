/*
 * Draws a 30 dp score-sheet icon from the shared image resources and backs lambda_4 of
 * ComposableSingletonsAddGameGameScreenKt.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * drawableResId turns the shared image into an Android drawable id, which painterResource can
 * load.
 */
internal val ComposableSingletonsAddGameGameScreenKt4: @Composable () -> Unit = {
    Icon(
        painterResource(SharedRes.images.sheet_icon.drawableResId),
        contentDescription = "score sheet",
        modifier = Modifier.size(30.dp),
    )
}
