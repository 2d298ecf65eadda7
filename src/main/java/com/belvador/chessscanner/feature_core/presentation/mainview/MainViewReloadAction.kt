/*
 * A function object that asks the view model to reload when it is invoked.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class MainViewReloadAction(
	private val viewModel: MainViewViewModel,
) : () -> Unit {
	override fun invoke() {
		viewModel.reload()
	}
}
