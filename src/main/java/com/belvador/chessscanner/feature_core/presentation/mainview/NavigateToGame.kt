/*
 * Click action that navigates with navigateToAnotherTree, building the route from the captured
 * game's id.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.navigation.NavController
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

/** @Description ROUTINE - lambda: navigateToAnotherTree to the game */
internal class NavigateToGame(
    private val navController: NavController,
    private val game: GameDataWrapper,
) : () -> Unit {
    override fun invoke() {
        // The route is game_selected/ plus the id, for example game_selected/7, and restoreState
        // is false.
        navController.navigateToAnotherTree(
            "game_selected/${game.gameData.id}",
            restoreState = false,
        )
    }
}
