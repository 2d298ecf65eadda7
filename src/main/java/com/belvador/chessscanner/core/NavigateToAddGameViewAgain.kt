/*
 * Returns a callback pushing the add-game page, with the same body as navigateToAddGameView.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavController

internal fun navigateToAddGameViewAgain(navController: NavController): () -> Unit =
    { navController.navigate(Page.AddGameGameView.route) }
