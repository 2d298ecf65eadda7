/*
 * Draws the PGN export icon at 24 dp, tinted with the theme's onPrimaryContainer color. When the
 * user is not subscribed, it also shows the paywall image next to the icon.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.ui.core.ImagePaywall
import com.belvador.chessscanner.shared.R

internal class PgnExportIcon(
    private val globalViewModel: GlobalViewModel,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.pgn_export_light),
            contentDescription = "export pgn",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )
        // Subscription is checked each time this composes; subscribers see only the icon.
        if (!globalViewModel.isSubscribed()) {
            ImagePaywall(13.dp, (-9).dp, (-9).dp)
        }
    }
}
