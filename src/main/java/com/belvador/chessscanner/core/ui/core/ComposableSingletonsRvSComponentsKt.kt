/*
 * Holds four prebuilt composable lambdas: two empty content slots and two back-arrow icons that
 * differ only in tint, one taken from ColorPalette and one from the Material theme.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.ui.theme.ColorPalette

internal object ComposableSingletonsRvSComponentsKt {
    /**
     * Empty column content, so the slot draws nothing.
     */
    internal val `lambda_1` : @Composable() (ColumnScope.() -> Unit) = {
    }
    internal val `lambda_2` : @Composable() (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back",
            tint = ColorPalette.colorIcons,
        )
    }
    /**
     * Reads onPrimaryContainer from the active MaterialTheme, so the tint follows the current
     * color scheme.
     */
    internal val `lambda_3` : @Composable() (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back",
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
    /**
     * Empty slot with no receiver scope.
     */
    internal val `lambda_4` : @Composable() (() -> Unit) = {
    }
}
