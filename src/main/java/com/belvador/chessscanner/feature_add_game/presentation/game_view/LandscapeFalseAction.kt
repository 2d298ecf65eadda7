package com.belvador.chessscanner.feature_add_game.presentation.game_view

/** Always returns false in landscape mode */
internal object LandscapeFalseAction : () -> Boolean {
    /**
     * A single shared object that holds no state and answers false on every call.
     */
    override fun invoke(): Boolean = false
}
