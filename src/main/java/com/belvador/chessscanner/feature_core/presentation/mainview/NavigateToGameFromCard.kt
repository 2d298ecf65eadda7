/*
 * Navigates to the selected-game route for the captured game, and its route and restoreState match
 * NavigateToGame exactly.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.navigation.NavController
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: navigateToAnotherTree to the game */
internal class NavigateToGameFromCard(
    private val navController: NavController,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // For id 12 the route is game_selected/12, with restoreState false.
        navController.navigateToAnotherTree(
            "game_selected/${game.gameData.id}",
            restoreState = false,
        )
    }
}
