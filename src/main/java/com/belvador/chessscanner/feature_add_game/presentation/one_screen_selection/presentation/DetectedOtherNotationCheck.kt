package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

/**
 * True when a single sheet was added for player 1 and its detected notation
 * differs from the supported notation chosen manually.
 */
internal class DetectedOtherNotationCheck(
    private val viewModel: OneScreenSelectionViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        // size == 1 is checked before first(), so first() never runs on an empty list. The null
        // check comes before hasSameValuesAs.
        return viewModel.sheetsP1.size == 1 && viewModel.sheetsP2.isEmpty() && viewModel.notationInfo.manualNotationType.isSupportedNotation() && viewModel.sheetsP1.first().getDetectedNotation() != null && !viewModel.notationInfo.manualNotationType.hasSameValuesAs(viewModel.sheetsP1.first().getDetectedNotation())
    }
}
