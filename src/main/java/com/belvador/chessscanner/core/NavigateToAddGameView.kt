/*
 * Returns a callback that pushes the add-game page onto the back stack.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavController

internal fun navigateToAddGameView(navController: NavController): () -> Unit = { navController.navigate(Page.AddGameGameView.route) }
