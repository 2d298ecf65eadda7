/*
 * Draws the star icon inside a row, padded by the theme's extra-small spacing, with a tint that
 * shows whether favorites filtering is in effect.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.core.ui.theme.spacing

internal class FavoriteIconContent(
    private val viewModel: MainViewViewModel,
) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            painter = painterResource(id = R.drawable.star_24),
            contentDescription = "favorite",
            modifier = Modifier.padding(MaterialTheme.spacing.extraSmall),
            tint = if (viewModel.filterEnabled && viewModel.favoriteFilterEnabled) {
                ColorPalette.getColorPrimary(50)
            } else {
                ColorPalette.COLOR_NEUTRAL_70
            },
        )
    }
}
