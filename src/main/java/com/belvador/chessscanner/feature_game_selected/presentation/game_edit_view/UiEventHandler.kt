/*
 * Turns one-off events from the edit view model into effects on screen. A saved game triggers a
 * game reload, the save callback and a short confirmation toast. A link event opens the URI, and a
 * toast event shows its message. All of the work goes through the callbacks, context and URI
 * handler passed in, so this class keeps no state.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import android.content.Context
import android.widget.Toast

import androidx.compose.ui.platform.UriHandler

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Handles UI events from the ViewModel
 */
class UiEventHandler(
    private val onReloadGames: () -> Unit,
    private val save: (GameData) -> Unit,
    private val context: Context,
    private val uriHandler: UriHandler,
) {
    suspend operator fun invoke(event: GameEditViewViewModel.UiEvent) {
        when (event) {
            is GameEditViewViewModel.UiEvent.GameSaved -> {
                // The reload is requested before the saved game is passed to save, and the toast
                // comes last.
                onReloadGames()
                save(event.game)
                Toast.makeText(
                    context, context.getString(SharedRes.strings.game_saved.resourceId), Toast.LENGTH_SHORT
                ).show()
            }

            is GameEditViewViewModel.UiEvent.OnOpenLink -> {
                // The link is opened through the Compose UriHandler passed in.
                uriHandler.openUri(event.link)
            }

            is GameEditViewViewModel.UiEvent.OnToast -> {
                // The message is shown as given, with no resource lookup, unlike the game-saved
                // toast.
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
