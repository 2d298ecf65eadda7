/*
 * Function-typed callback that forwards each new search query to the view model unchanged.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class SearchValueChangedAction(
    private val viewModel: MainViewViewModel,
) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.updateSearchValue(query)
    }
}
