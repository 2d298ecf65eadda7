/*
 * Menu version of the view-game click. It records the same chess_view_game analytics event on the
 * game data view page, then navigates to the game edit route without animation.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

internal class ViewGameMenuClickAction(
    private val analyticsHelper: AnalyticsHelper,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        analyticsHelper.buttonClick(Page.GameDataView, "chess_view_game")
        navController.navigateWithoutAnimation(Page.GameEditView.route)
    }
}
