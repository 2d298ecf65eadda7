/*
 * Saves each parsed game in order until the import is canceled, then reloads and finishes the
 * import on the main thread.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.domain.model.GameData

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainViewViewModel.importGamesAddGames(
          gamesToAdd: ArrayList<GameData>,
      ) {
    for (game in gamesToAdd) {
        if (importGamesStats.importCanceled) break
        useCaseAddGame(game)
    }
    reload()
    withContext(Dispatchers.Main) {
        importGamesFinish(gamesToAdd = gamesToAdd)
    }
}
