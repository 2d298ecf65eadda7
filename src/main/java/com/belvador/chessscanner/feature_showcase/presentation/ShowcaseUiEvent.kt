/*
 * Events sent from the showcase screen; reset is the only one.
 */
package com.belvador.chessscanner.feature_showcase.presentation

sealed class ShowcaseUiEvent {
    data object OnReset : ShowcaseUiEvent()
}
