/*
 * Draws a black filter icon inside a row, padded by the theme's extra-small spacing. The drawable
 * reflects the view model's filter flag: filter_24 when it is enabled and filter_off_24 when it is
 * not. Because it is a RowScope extension, it can only be invoked from a row's content.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.theme.spacing

internal class FilterIconContent(
    private val viewModel: MainViewViewModel
) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            painter = painterResource(
                id = if (viewModel.filterEnabled) {
                    R.drawable.filter_24
                } else {
                    R.drawable.filter_off_24
                }
            ),
            contentDescription = "filter",
            modifier = Modifier.padding(MaterialTheme.spacing.extraSmall),
            tint = Color.Black
        )
    }
}
