/*
 * Maps an integer offset to an alignment: any value below 6 gives TopStart, and 6 or above gives
 * BottomStart.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.ui.Alignment

private object AlignmentChooser : (Int) -> Alignment {
    override fun invoke(offset: Int): Alignment {
        return if (offset < 6) Alignment.TopStart else Alignment.BottomStart
    }
}
