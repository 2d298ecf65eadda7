package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

/** Emits [OneScreenSelectionViewModel.UiEvent.GoogleScannerNotAvailable] on the view model's event flow. */
internal suspend fun emitScanUnavailable(model: OneScreenSelectionViewModel) {
    // Identical to emitReplaceScanUnavailable; both put the same event on the flow.
    model._eventFlow.emit(OneScreenSelectionViewModel.UiEvent.GoogleScannerNotAvailable)
}
