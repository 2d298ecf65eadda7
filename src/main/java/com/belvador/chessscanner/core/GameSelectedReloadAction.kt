/*
 * Callback that only raises the global flag asking the games list to reload.
 */
package com.belvador.chessscanner.core

class GameSelectedReloadAction(private val globalViewModel: GlobalViewModel) : () -> Unit {
    override fun invoke() {
        globalViewModel.shouldReloadGames.value = true
    }
}
