package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

import timber.log.Timber

/** Handles the Discard Game dialog and back navigation */
class DiscardGameBackCallback(
    private val viewModel: AddGameGameViewModel,
    private val addGameViewModel: AddGameViewModel,
    private val navController: NavController,
    private val showDiscardGameDialog: MutableState<Boolean>
) : OnBackPressedCallback(true) {
    /** Asks before discarding when moves exist, otherwise discards the generated game and navigates up */
    override fun handleOnBackPressed() {
        // Constructed enabled, so this intercepts every back press while it is registered.
        Timber.e("On Back Pressed!")
        // With any half-move present the screen stays open and only the confirmation dialog is
        // raised.
        if (!viewModel.halfMoves.isEmpty()) {
            showDiscardGameDialog.value = true
        } else {
            // The generated game is discarded before navigateUp, so it is dropped before the
            // screen is left.
            addGameViewModel.discardGeneratedGame()
            navController.navigateUp()
        }
    }
}
