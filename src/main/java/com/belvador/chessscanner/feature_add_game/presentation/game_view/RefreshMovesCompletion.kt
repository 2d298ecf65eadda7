/*
 * Completion step after a Game resource arrives. It moves to currentMove, hands each _spieler the
 * fetched moves with the saved move count, and refreshes move options. Then it emits
 * onMovesRefreshed, hides the loading dialog and applies the parent view model's accuracy to the
 * stats.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.feature_add_game.domain.model.Game
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogEvent

internal class RefreshMovesCompletion(private val viewModel: AddGameGameViewModel,
                                      private val currentMove:Int,
                                      private val addGameViewModel: AddGameViewModel,
                                      private val resource: HttpResource<Game>,
                                      private val saveMoves: ArrayList<String>){

    suspend fun run(){
        viewModel.setToMove(currentMove)
        // resource.data must be non-null, or the !! throws before the dialog is hidden.
        viewModel._spieler.forEach { it.updateMoves(resource.data!!.moves, saveMoves.size)}
        viewModel.updateMoveOptions(false)
        viewModel._dialogEventFlow.emit(DialogEvent.onMovesRefreshed)
        viewModel.showLoadingDialog = false
        viewModel.updateGenerationStats(addGameViewModel.accuracy)
    }
}
