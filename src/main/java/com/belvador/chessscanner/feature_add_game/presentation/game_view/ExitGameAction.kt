/*
 * Decides what exiting the game view does, based on whether the view model holds any half-moves.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

internal class ExitGameAction(
    private val viewModel: AddGameGameViewModel,
    private val addGameViewModel: AddGameViewModel,
    private val navController: NavController,
    private val showDiscardGameDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // If half-moves exist, it only raises the shared flag that shows the discard-confirmation
        // dialog. If there are none, it discards the generated game and navigates up at once.
        if (viewModel.halfMoves.isNotEmpty()) {
            showDiscardGameDialog.value = true
        } else {
            addGameViewModel.discardGeneratedGame()
            navController.navigateUp()
        }
    }
}
