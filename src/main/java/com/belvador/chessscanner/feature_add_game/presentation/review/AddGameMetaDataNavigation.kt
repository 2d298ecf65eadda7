/*
 * Packages navigation to the add-game metadata page as a function object that takes no arguments.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page

/**
 * Implementing () -> Unit lets an instance be called like a lambda.
 */
private class AddGameMetaDataNavigation(private val navController : NavController) : () -> Unit {

    override fun invoke() {
        navController.navigate(Page.AddGameMetaData.route)
    }
}
