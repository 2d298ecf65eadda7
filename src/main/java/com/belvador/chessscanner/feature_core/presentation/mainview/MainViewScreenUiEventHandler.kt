/*
 * Turns main-view UI events into Android side effects: short toasts, opening links, PGN export
 * through an activity intent, and updates to the shared global view model. Toast texts come from
 * shared string resources resolved against the given context. OnToast is the exception and shows
 * its message unchanged. Each event type is matched by its class and handled independently, with
 * no state kept between calls.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import android.widget.Toast

import androidx.compose.ui.platform.UriHandler
import androidx.core.content.ContextCompat

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.createPgnExportIntent
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.util.Strings

internal class MainViewScreenUiEventHandler(
    private val globalViewModel: GlobalViewModel,
    private val context: Context,
    private val viewModel: MainViewViewModel,
    private val uriHandler: UriHandler,
) : suspend (MainViewViewModel.UiEvent) -> Unit {

    override suspend fun invoke(event: MainViewViewModel.UiEvent) {
        when (event) {
            is MainViewViewModel.UiEvent.OnTabChanged -> {
                // Tab changes are forwarded to the global view model.
                globalViewModel.onTabChanged(event.tab)
            }

            is MainViewViewModel.UiEvent.OnFilterActivated -> {
                Toast.makeText(
                    context,
                    Strings(context).get(SharedRes.strings.filter_active),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is MainViewViewModel.UiEvent.OnReloaded -> {
                // Reads the view model's games at the moment the reload event is handled, so
                // hasGames follows the reloaded list. An empty list sets it to false.
                globalViewModel.hasGames = viewModel.games.isNotEmpty()
            }

            is MainViewViewModel.UiEvent.OnGamesImported -> {
                // The count is passed as the only format argument of the imported-games string.
                // For example, count 3 fills that argument with 3.
                Toast.makeText(
                    context,
                    Strings(context).get(SharedRes.strings.x_games_were_imported, listOf(event.count)),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is MainViewViewModel.UiEvent.OnOpenLink -> {
                uriHandler.openUri(event.link)
            }

            is MainViewViewModel.UiEvent.OnExportPgn -> {
                val intent = createPgnExportIntent(context, event.title, event.pgn)
                // Starts the export activity from the handler's context with no options bundle.
                // The intent comes fully built from createPgnExportIntent using the event's title
                // and PGN text.
                ContextCompat.startActivity(context, intent, null)
            }

            is MainViewViewModel.UiEvent.OnToast -> {
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
