/*
 * Renders each wrapped game's FEN into a bitmap and writes it back into _games, one entry at a
 * time from index i onward, recursing until the last index.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private tailrec suspend fun MainViewViewModel.loadBitmap1(
    game: GameDataWrapper,
    i: Ref.IntRef,
) {
    val gameWithBitmap = game.copy(
        image = gameBitmapCreatorService.gameDataToBitmap(
            ChessViewGameData().setToFEN(game.gameData.fen)
        )
    )
    val next = withContext(Dispatchers.Main) {
        _games[i.element] = gameWithBitmap
        // The bounds check and increment run on Main together with the write, so next is null only
        // after the last entry.
        if (i.element < _games.lastIndex) {
            i.element++
            _games[i.element]
        } else null
    }
    if (next != null) loadBitmap1(next, i)
}
