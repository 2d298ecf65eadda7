/*
 * Always returns 3; as a MainViewPagerPage index, that lands on the settings screen.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

object MainViewInitialPage : () -> Int {
    override fun invoke(): Int {
        return 3
    }
}
