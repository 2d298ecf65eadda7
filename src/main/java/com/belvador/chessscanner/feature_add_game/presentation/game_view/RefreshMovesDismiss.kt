/*
 * Dismiss step that only hides the loading dialog.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

internal class RefreshMovesDismiss(private val viewModel: AddGameGameViewModel){

    suspend fun run(){
        viewModel.showLoadingDialog = false
    }
}
