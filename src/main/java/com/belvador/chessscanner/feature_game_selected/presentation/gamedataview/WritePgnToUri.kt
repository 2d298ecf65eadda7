/*
 * Writes the selected game's PGN export as UTF-8 bytes to the given URI.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.ContentResolver
import android.net.Uri
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

suspend fun writePgnToUri(
    contentResolver: ContentResolver,
    uri: Uri,
    viewModel: GameDataViewViewModel,
    gameSelectedViewModel: GameSelectedViewModel
) {
    // If no stream can be opened, nothing is written; use closes the stream even when writing
    // fails.
    contentResolver.openOutputStream(uri)?.use { stream ->
        stream.write(
            viewModel.exportPgn(gameSelectedViewModel.game!!).toByteArray(Charsets.UTF_8)
        )
        stream.flush()
    }
}
