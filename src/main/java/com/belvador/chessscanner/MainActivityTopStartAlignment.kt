/*
 * Alignment function that ignores its Int argument and always returns top-start.
 */
package com.belvador.chessscanner

import androidx.compose.ui.Alignment

object MainActivityTopStartAlignment: (Int) -> Alignment {
    override fun invoke(value: Int): Alignment {
        return Alignment.TopStart
    }
}
