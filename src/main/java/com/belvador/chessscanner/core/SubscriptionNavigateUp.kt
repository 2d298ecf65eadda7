/*
 * Navigation callback that goes back one destination by calling navigateUp on the held controller.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavController

class SubscriptionNavigateUp(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
