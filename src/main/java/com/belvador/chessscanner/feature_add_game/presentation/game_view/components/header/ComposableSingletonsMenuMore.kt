/*
 * Holds a shared composable lambda that draws the Material vertical three-dot icon, described as
 * "More" for accessibility.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val `lambda-1`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More") }
