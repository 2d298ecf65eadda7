/*
 * Turns view-model UI events into platform actions: it opens a link through the Compose
 * UriHandler, or shows a short toast using the given Context.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import android.content.Context
import android.widget.Toast

import androidx.compose.ui.platform.UriHandler

private class UiEventHandler(
    private val uriHandler: UriHandler,
    private val context: Context,
) : suspend (AddGameGameViewModel.UiEvent) -> Unit {
    override suspend fun invoke(event: AddGameGameViewModel.UiEvent) {
        // Only OnOpenLink and OnToast are handled here. Every other UiEvent subtype goes to the
        // else branch and is ignored.
        when (event) {
            is AddGameGameViewModel.UiEvent.OnOpenLink -> {
                uriHandler.openUri(event.link)
            }
            is AddGameGameViewModel.UiEvent.OnToast -> {
                Toast.makeText(
                    context,
                    event.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> Unit
        }
    }
}
