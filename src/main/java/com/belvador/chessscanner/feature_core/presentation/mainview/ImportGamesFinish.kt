/*
 * Closes the import dialog and, only when the import was not canceled, emits a games-imported
 * event carrying the size of the parsed list.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.domain.model.GameData

import java.util.ArrayList

internal suspend fun MainViewViewModel.importGamesFinish(
          gamesToAdd: ArrayList<GameData>,
      ) {
    showImportDialog = false
    if (!importGamesStats.importCanceled) {
        _eventFlow.emit(
            MainViewViewModel.UiEvent.OnGamesImported(
                count = gamesToAdd.size
            )
        )
    }
}
