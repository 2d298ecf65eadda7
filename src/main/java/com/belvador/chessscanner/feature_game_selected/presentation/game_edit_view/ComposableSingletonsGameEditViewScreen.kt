/*
 * Holds two composable lambdas: one draws the save_24 drawable as an icon with the description
 * "save moves", and the other is empty ColumnScope content.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvador.chessscanner.R

internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
        painterResource(
            id = R.drawable.save_24
        ),
        "save moves"
    )
}

internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {}
