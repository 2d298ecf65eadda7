/*
 * Same behaviour as ToggleFavorite: each invoke passes the captured game wrapper to
 * viewModel.toggleFavorite.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: viewModel.toggleFavorite */
internal class ToggleFavoriteFromCard(
    private val viewModel: MainViewViewModel,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // The wrapper is passed, not its gameData.
        viewModel.toggleFavorite(game)
    }
}
