/*
 * Parameterless callback that calls the view model's favorite-filter toggle on each invocation.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ToggleFavoriteFilterAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleFavoriteFilter()
    }
}
