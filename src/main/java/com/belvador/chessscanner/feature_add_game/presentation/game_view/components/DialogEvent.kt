/*
 * A closed set of dialog events, whose only case signals that the moves were refreshed.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

sealed class DialogEvent {
    object onMovesRefreshed : DialogEvent()
}
