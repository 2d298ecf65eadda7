/*
 * Final callback of an auto-refresh run that acts only while its id is current. On the main thread
 * it flushes queued changes and rebuilds the edit-redo path if it is empty. It then refreshes
 * arrows, move options (unless nextMove) and stats, and clears autoRefreshJob.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal class AutoRefreshFinish(
    private val currentId: Int,
    private val viewModel: AddGameGameViewModel,
    private val nextMove: Boolean
) : Function0<Unit> {

    override operator fun invoke() {
            if (currentId == viewModel.idCounter) {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // Flushes changes that never reached a batch threshold.
                    viewModel.processChanges()

                    if (viewModel._pathEditRedo.size() == 0)
                        // Takes the same mutex the cancel callback uses to trim this path.
                        viewModel.moveChangeMutex.withLock {
                            viewModel.updateEditRedoPath(beforeMove = false, startOneBefore = true)
                        }

                    viewModel.updateChessArrows()

                    if (!nextMove)
                        viewModel.updateMoveOptions()

                    viewModel.updateGenerationStats(viewModel.calcAccuracy())

                    viewModel.autoRefreshJob = null
                    // Incrementing gives observers of dialogInvalidate a new value.
                    viewModel.dialogInvalidate.value += 1
                }
            }
    }
}
