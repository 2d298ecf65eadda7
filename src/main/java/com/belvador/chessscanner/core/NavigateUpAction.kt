/*
 * Returns a callback that goes up one level through the controller's navigateUp.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavController

internal fun navigateUpAction(navController: NavController): () -> Unit = { navController.navigateUp() }
