/*
 * Callback receiving an index, two scores, a move and a win percentage. While its run id matches
 * idCounter, it queues them as a ChangeToProcess. It launches processChanges on the main thread
 * once the queue reaches a batch size.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AutoRefreshChangeHandler(
    private val currentId: Int,
    private val viewModel: AddGameGameViewModel,
    private val currentMove: Int
) : Function5<Int?, Int?, Int?, ChessMove?, Float?, Unit> {
    override operator fun invoke(
        index: Int?,
        score: Int?,
        matScore: Int?,
        move: ChessMove?,
        winPercent: Float?
    ) {
        // A callback from a run whose id has since been replaced does nothing.
        if (currentId == viewModel.idCounter) {
            // index, move and winPercent must be non-null or the !! throws; score and matScore may
            // be null.
            viewModel.changesToProcess.add(
                ChangeToProcess(
                    index!!,
                    score,
                    matScore,
                    move!!,
                    winPercent!!
                )
            )

            // Changes close to the current move are processed in smaller batches
            if (index!! - currentMove <= 10) {
                // With currentMove 4, index 14 gives offset 10 and uses batches of 5, while index
                // 15 gives 11 and uses 20; the launch fires only when the size equals the
                // threshold exactly.
                if (viewModel.changesToProcess.size == 5) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.processChanges()
                    }
                }
            } else {
                if (viewModel.changesToProcess.size == 20) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.processChanges()
                    }
                }
            }
        }
    }
}
