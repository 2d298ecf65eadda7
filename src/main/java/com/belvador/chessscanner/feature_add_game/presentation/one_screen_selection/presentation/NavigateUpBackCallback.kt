/*
 * A back-press callback, enabled from construction, that runs the supplied navigate-up lambda on
 * every press.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.activity.OnBackPressedCallback

class NavigateUpBackCallback(
    private val navigateUp: () -> Unit
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        navigateUp()
    }
}
