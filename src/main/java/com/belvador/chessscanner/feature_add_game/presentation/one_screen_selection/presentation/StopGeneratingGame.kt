/*
 * Marks game generation as stopped by clearing the generatingGame flag.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

internal fun OneScreenSelectionViewModel.stopGeneratingGame() {
    generatingGame = false
}
