/*
 * Forwards a generation-type choice to the view model along with the subscription status, which is
 * read from the global view model on each call rather than captured once.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.domain.model.GenerationType

internal class GenerationTypeChangedLambda(
    private val viewModel: OneScreenSelectionViewModel,
    private val globalViewModel: GlobalViewModel
) : (GenerationType) -> Unit {
    override fun invoke(generationType: GenerationType) {
        viewModel.updateGenerationType(generationType, globalViewModel.isSubscribed())
    }
}
