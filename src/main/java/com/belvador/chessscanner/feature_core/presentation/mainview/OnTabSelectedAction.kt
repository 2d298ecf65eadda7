package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.pager.PagerState
import com.belvador.chessscanner.core.Constants
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Tab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnTabSelectedAction(
    private val viewModel: MainViewViewModel,
    private val coroutineScope: CoroutineScope,
    private val globalViewModel: GlobalViewModel,
    private val pagerState: PagerState,
) : (Tab) -> Unit {

    override fun invoke(tab: Tab) {
        // Integration-test builds only: reload when the games list is empty on tab selection.
        if (Constants.INTEGRATION_TEST && viewModel.games.isEmpty()) {
            viewModel.reload()
        }

        // The scroll is launched without waiting, on the screen's own (main) scope, as the pager
        // state belongs to the UI. The selected tab is updated before the animation finishes.
        coroutineScope.launch {
            ScrollToTabPageAction(
                pagerState = pagerState,
                tab = tab
            ).invoke()
        }
        globalViewModel.onTabChanged(tab)
    }
}
