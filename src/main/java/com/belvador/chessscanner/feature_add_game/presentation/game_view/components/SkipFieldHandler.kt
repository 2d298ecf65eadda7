/*
 * Function object that simply runs the supplied onSkipField callback when invoked.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

class SkipFieldHandler(
    private val onSkipField: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSkipField()
    }
}
