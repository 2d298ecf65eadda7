/*
 * Callback taking a move index that, while its run id still matches the view model's idCounter,
 * trims the edit-redo path under moveChangeMutex on the main thread.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class AutoRefreshCancel(private val currentId: Int, private val viewModel: AddGameGameViewModel, private val currentMove: Int) : Function1<Int?, Unit> {

    override operator fun invoke(index: Int?) {
        if (currentId == viewModel.idCounter) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.moveChangeMutex.withLock {
                    Timber.d("CANCEL $index")
                    // The offset is taken from the move when the run started, so currentMove 12
                    // and index 15 pass 3; a null index throws.
                    viewModel._pathEditRedo.removeAllFrom(index!! - currentMove)
                }
            }
        }
    }
}
