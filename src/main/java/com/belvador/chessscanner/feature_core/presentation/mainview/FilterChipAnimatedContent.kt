/*
 * Draws the favorite-filter chip inside an animated-visibility scope, reading the filter flags
 * from the view model each time it composes.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.ui.core.RvS_Chip

internal class FilterChipAnimatedContent(
    private val viewModel: MainViewViewModel
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Selected only when both filterEnabled and favoriteFilterEnabled are true; with filtering
        // off, onClick is null instead of the toggle action.
        RvS_Chip(
            selected = viewModel.filterEnabled && viewModel.favoriteFilterEnabled,
            onClick = if (viewModel.filterEnabled) ToggleFavoriteFilterAction(viewModel) else null,
            label = { FavoriteIconContent(viewModel).run { invoke() } },
        )
    }
}
