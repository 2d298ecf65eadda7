/*
 * Stores four composable lambdas as top-level values, each drawing one move-option label, so one
 * shared instance per label can be passed as slot content.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit =
    {
        InsertMoveBeforeLabel()
    }

internal val lambda2: @Composable () -> Unit =
    {
        DeleteMoveLabel()
    }

internal val lambda3: @Composable () -> Unit =
    {
        SkipMoveLabel()
    }

internal val lambda4: @Composable () -> Unit =
    {
        InsertMoveAfterLabel()
    }
