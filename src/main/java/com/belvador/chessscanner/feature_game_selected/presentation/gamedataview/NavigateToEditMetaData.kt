/*
 * Packages navigation to the edit-metadata page as a no-argument callback, using the
 * NavController's navigateWithoutAnimation extension.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateWithoutAnimation

class NavigateToEditMetaData(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateWithoutAnimation(Page.EditMetaData.route)
    }
}
