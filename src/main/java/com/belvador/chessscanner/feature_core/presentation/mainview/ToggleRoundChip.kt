/*
 * Callback bound to one round number that asks the view model to toggle that round's chip.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ToggleRoundChip(
    private val viewModel: MainViewViewModel,
    private val round: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleChip(round)
    }
}
