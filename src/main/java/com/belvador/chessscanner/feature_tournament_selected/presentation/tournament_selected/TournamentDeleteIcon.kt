/*
 * Draws the tournament delete icon in the app's icon tint. It has no click handling of its own, so
 * the caller must wrap it to make it act.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.ui.theme.ColorPalette

@Composable
fun TournamentDeleteIcon() {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "delete tournament",
        tint = ColorPalette.colorIcons
    )
}
