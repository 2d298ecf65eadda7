/*
 * Turns one view-model UiEvent into an effect on the screen. Depending on the event, it opens the
 * pick-image dialog, shows a long toast, or calls one of the two callbacks passed in by the
 * caller.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.UiEvent.GoogleScannerNotAvailable
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.UiEvent.OnGameGenerated
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.UiEvent.OnGameGenerationSkipped
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.UiEvent.SheetNotValid
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.UiEvent.ToastMessage

internal suspend fun handleUiEvent(
    event: OneScreenSelectionViewModel.UiEvent,
    showPickImageDialog: MutableState<Boolean>,
    context: Context,
    onGameGenerated: () -> Unit,
    onGameGenerationSkipped: () -> Unit
) {
    // SheetNotValid, and any event type not listed, falls through to no action, so a new UiEvent
    // needs its own branch here to have any effect.
    when (event) {
        is SheetNotValid -> {}

        is GoogleScannerNotAvailable -> {
            // Setting this shared state to true asks the composable that holds it to show the
            // pick-image dialog; OpenCameraAction sets the same state back to false.
            showPickImageDialog.value = true
        }

        is ToastMessage -> {
            Toast.makeText(context, event.msg, Toast.LENGTH_LONG).show()
        }

        // This branch and the next are matched by equality rather than by type, unlike the
        // is-checks above.
        OnGameGenerated -> {
            onGameGenerated()
        }

        OnGameGenerationSkipped -> {
            onGameGenerationSkipped()
        }

        else -> {}
    }
}
