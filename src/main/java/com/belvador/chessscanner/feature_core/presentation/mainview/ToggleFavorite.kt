/*
 * Action that passes the captured game wrapper to viewModel.toggleFavorite on each invoke.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: viewModel.toggleFavorite */
internal class ToggleFavorite(
    private val viewModel: MainViewViewModel,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // Passes the whole wrapper, not gameData.
        viewModel.toggleFavorite(game)
    }
}
