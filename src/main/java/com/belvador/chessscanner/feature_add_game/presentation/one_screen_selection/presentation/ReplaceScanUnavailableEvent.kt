package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

/** Emits [OneScreenSelectionViewModel.UiEvent.GoogleScannerNotAvailable] on the view model's event flow. */
internal suspend fun emitReplaceScanUnavailable(model: OneScreenSelectionViewModel) {
    // Sends the same event as emitScanUnavailable, so collectors cannot tell which path raised it.
    model._eventFlow.emit(OneScreenSelectionViewModel.UiEvent.GoogleScannerNotAvailable)
}
