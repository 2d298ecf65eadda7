/*
 * Function object that navigates to the add-game game view page, the same destination
 * EditGameAction opens.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page

class OpenGameViewAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Page.AddGameGameView.route)
    }
}
