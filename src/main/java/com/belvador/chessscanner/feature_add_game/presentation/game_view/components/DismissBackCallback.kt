/*
 * Back-press callback, enabled at creation, that runs onDismiss each time a back event reaches it.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.activity.OnBackPressedCallback

class DismissBackCallback(
    private val onDismiss: () -> Unit
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        onDismiss()
    }
}
