/*
 * Callback that navigates to Page.Subscription's route through navigateToAnotherTree with
 * restoreState = false. MainViewPagerPage hands it to the settings screen.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.navigateToAnotherTree

class MainViewSubscriptAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navigateToSubscription()
    }

    private fun navigateToSubscription() {
        navController.navigateToAnotherTree(Page.Subscription.route, restoreState = false)
    }
}
