/*
 * Callback that forwards each changed game from the screen to the selected-game view model's
 * gameChanged handler.
 */
package com.belvador.chessscanner.core

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

class GameSelectedChangedReference(private val viewModel: GameSelectedViewModel) : (GameData) -> Unit {
    override fun invoke(gameData: GameData) {
        viewModel.gameChanged(gameData)
    }
}
