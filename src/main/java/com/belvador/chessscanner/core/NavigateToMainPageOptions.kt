/*
 * Navigation options that pop back to the main view route, reuse an instance already on top and
 * restore previously saved state.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavOptionsBuilder

object NavigateToMainPageOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Page.MainView.route, NavigateToMainPagePopUp)
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
