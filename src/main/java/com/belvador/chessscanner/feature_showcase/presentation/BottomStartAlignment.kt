/*
 * Supplies an alignment function that ignores its pixel offset and always gives bottom-start.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.ui.Alignment

private object BottomStartAlignment : (Int) -> Alignment {
    override fun invoke(offsetXPx: Int): Alignment = Alignment.BottomStart
}
