/*
 * Adapts a navigate-up callback into a function object that forwards each call unchanged.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

private class NavigateUpAction(private val navigateUp: () -> Unit) : () -> Unit {
    override fun invoke() = navigateUp()
}
