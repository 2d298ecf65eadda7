/*
 * Replaces the contents of _games with the given games, each wrapped without an image, clears the
 * loading flag, and only afterwards emits OnReloaded from the IO dispatcher.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainViewViewModel.reload11(
    games: List<GameData>,
) {
    _games.clear()
    _games.addAll(games.map { GameDataWrapper(gameData = it) })
    _loading.value = false
    withContext(Dispatchers.IO) {
        _eventFlow.emit(MainViewViewModel.UiEvent.OnReloaded)
    }
}
