/*
 * Function object that, when invoked, navigates to the add-game metadata page, usable as any click
 * callback.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page

class CardInfoMetaDataAction5(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Page.AddGameMetaData.route)
    }
}
