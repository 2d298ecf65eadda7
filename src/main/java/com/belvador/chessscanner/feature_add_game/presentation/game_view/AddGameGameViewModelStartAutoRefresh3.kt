package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_levenshtein.domain.service.AutoRefreshService

/**
 * Each callback returns early once this.move no longer equals currentId, so results from a
 * superseded refresh never change elements.
 */
private suspend fun AddGameGameViewModel.startAutoRefresh3(nextMove: Boolean, chessViewGameData: ChessViewGameData, currentMove: Int, currentId: Int) {
    val autoRefreshService = AutoRefreshService(loggerService)

    // When nextMove is true the start index is one past currentMove.
    autoRefreshService.refreshMoves(nextMove, chessViewGameData, halfMoves, _notationType.value, _spieler.toList(), currentMove + (if(nextMove) 1 else 0),
        { i, indexP1, indexP2, mv, accuracy ->
            if(currentId != this.move) return@refreshMoves

            // Copy the list so Compose sees a new instance and recomposes
            val newElements = elements.toMutableList()
            newElements[i] = mv.toViewData(accuracy)
            elements = newElements
        },
        { firstRecalcMove ->
            if(currentId != this.move) return@refreshMoves

            // Clears viewData from firstRecalcMove on; subList throws if that index
            // is negative or above elements.size.
            for(e in elements.subList(firstRecalcMove, elements.size)) {
                e.viewData = null
            }
        },
        {
            if(currentId != this.move) return@refreshMoves

            if(nextMove) updateMoveOptions()
        },
    )
}
