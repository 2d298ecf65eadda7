package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Ticks once per second over the expected generation time, in whole seconds (at least one).
internal suspend fun OneScreenSelectionViewModel.generateGameV2Timer() {
    // An average of 4500 ms gives 4 ticks; anything under 2000 ms gives a single tick.
    val time = (profileRepository.getAverageTimeFor(
        selectedGenerationType, useEngine
    ) / 1000).coerceAtLeast(1)
    Timber.d("Time to take: $time")
    for (i in 1..time) {
        Thread.sleep(1000)
        withContext(Dispatchers.Main) {
            GenerateGameV2Progress(this@generateGameV2Timer, i, time).update()
        }
    }
}
