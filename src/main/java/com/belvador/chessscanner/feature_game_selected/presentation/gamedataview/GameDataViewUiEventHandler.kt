/*
 * Turns one-shot UI events from the game data view's view model into Android side effects: leaving
 * the screen after a deletion, opening a link, or showing a short toast.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel

class GameDataViewUiEventHandler(
    private val globalViewModel: GlobalViewModel,
    private val navController: NavController,
    private val uriHandler: UriHandler,
    private val context: Context
) {
    operator fun invoke(event: GameDataViewViewModel.UiEvent) {
        when (event) {
            is GameDataViewViewModel.UiEvent.GameDeleted -> {
                // The shared reload flag is raised before navigating up, so it is already set when
                // the previous destination comes back.
                globalViewModel.shouldReloadGames.value = true
                navController.navigateUp()
            }

            is GameDataViewViewModel.UiEvent.OnOpenLink -> {
                // The event's link is handed to the UriHandler unchanged.
                uriHandler.openUri(event.link)
            }

            is GameDataViewViewModel.UiEvent.OnToast -> Toast.makeText(
                context,
                event.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
