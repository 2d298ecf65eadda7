/*
 * Zero-argument callback that clears the view model's tournament selection by passing null.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ClearTournamentSelection(private val viewModel: MainViewViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.selectTournament(null)
    }
}
