/*
 * Parameterless callback that calls the view model's general filter toggle on each invocation.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class ToggleFilterAction(
    private val viewModel: MainViewViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleFilter()
    }
}
