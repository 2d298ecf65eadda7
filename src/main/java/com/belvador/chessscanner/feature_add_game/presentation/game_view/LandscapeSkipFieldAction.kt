/*
 * Wraps onSkipField as a no-argument callback, the same call the phone and dialog skips make.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Skips the current field */
internal class LandscapeSkipFieldAction(
    private val viewModel: AddGameGameViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onSkipField()
}
