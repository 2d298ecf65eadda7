/*
 * Gives composables a sound player tied to the current Android context.
 */
@file:JvmName("ChessSoundPlayerKt")

package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberChessSoundPlayer(): ChessSoundPlayer {
    val context = LocalContext.current
    // Keyed on the context, so the player and its media players are rebuilt only when the context
    // changes, not on every recomposition.
    return remember(context) { ChessSoundPlayer(context) }
}
