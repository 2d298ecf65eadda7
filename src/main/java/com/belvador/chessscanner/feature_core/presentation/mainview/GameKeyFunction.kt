/*
 * Builds a lazy-list item key from a game's id.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

internal object GameKeyFunction : (Int, GameDataWrapper) -> Any {
    override fun invoke(index: Int, game: GameDataWrapper): Any {
        // The index is ignored, so id 42 gives Game_42.
        return "Game_${game.gameData.id!!}"
    }
}
