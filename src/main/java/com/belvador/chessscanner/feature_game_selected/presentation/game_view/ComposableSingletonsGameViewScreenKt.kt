/*
 * Holds two composable lambdas in mutable fields for the game view screen: one draws the edit
 * icon, the other is column content that draws nothing.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$GameViewScreenKt` {
    // Edit icon of the game view screen
    internal var `lambda-1`: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, "edit game")
    }

    // Empty header content
    internal var `lambda-2`: @Composable ColumnScope.() -> Unit = {
    }
}
