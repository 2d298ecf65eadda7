/*
 * Replaces the view model's loaded game in one pass. It sets the notation and swaps in the score
 * sheet half-moves. It resets the edit path to the given moves with an empty redo stack and stores
 * all moves, null slots included. Then it refreshes derived state and marks the model loaded.
 */
package com.belvador.chessscanner.feature_chess.presentation

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

import timber.log.Timber

class LoadGameUpdate(
    private val model: ChessControllerViewModel,
    private val notationType: NotationType?,
    private val list: List<ScoreSheetHalfMove>,
    private val moves: List<ChessMove>,
    private val allMoves: List<ChessMove?>
) {
    fun run() {
        // Throws if notationType is null, before any model state is changed.
        model._notationType.value = notationType!!
        model.updateGameDataUi();

        model.halfMoves.clear();
        model.halfMoves.addAll(list)

        model._pathEdit.clear()
        model._pathEditRedo.clear()
        model._originalMoves.clear()
        // The loaded moves become the edit path, and redo stays empty so no redo from the previous
        // game survives.
        model._pathEdit.addAll(moves)
        model._originalMoves.addAll(allMoves)

        // The cursor sits after the last loaded move, e.g. five moves put it at half-move 5.
        model.operationalHalfMove = moves.size
        model.chessViewInvalidations.value = model.chessViewInvalidations.value + 1
        model.updateCurrentHalfMove()
        model.updateMaxSupportedRedoMove()
        Timber.d("Loaded: ${model.gameData.toFEN()}")
        // Set last, after every list and counter is in place.
        model.loaded = true;
    }
}
