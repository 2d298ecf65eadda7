/*
 * Renders one page of the main pager, chosen by index. Page 0 shows the box content and page 1 the
 * tournament list, each inside a pull-to-refresh that reloads through the view model. Every other
 * index shows the settings screen. All state, scopes and callbacks are captured at construction,
 * so the pager can call the object as its page lambda with only the index. Both refreshable pages
 * share one SwipeRefreshState. The file-level opt-in is needed because SharedTransitionScope
 * belongs to an experimental Compose animation API.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.feature_settings.presentation.SettingsScreen
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import kotlinx.coroutines.CoroutineScope

class MainViewPagerPage(
    private val swipeRefreshState: SwipeRefreshState,
    private val columnScope: ColumnScope,
    private val navController: NavController,
    private val dirty: Int,
    private val viewModel: MainViewViewModel,
    private val showcaseScope: ShowcaseScope,
    private val globalViewModel: GlobalViewModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val subscribed: Boolean,
    private val showcaseDirty: Int,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        Content(page)
    }

    @Composable
    private fun Content(page: Int) {
        // For example, page 2, or the 3 from MainViewInitialPage, matches neither branch and falls
        // through to SettingsScreen.
        when (page) {
            0 -> {
                // Page 0 refreshes through ReloadAction, while page 1 and settings use
                // MainViewReloadAction; both are built on the same view model.
                SwipeRefresh(state = swipeRefreshState, onRefresh = ReloadAction(viewModel)) {
                    // A new MainViewBoxContent is built on each recomposition and invoked at once,
                    // so it holds no state of its own between frames.
                    MainViewBoxContent(
                        showcaseScope,
                        viewModel,
                        navController,
                        globalViewModel,
                        sharedTransitionScope,
                        animatedVisibilityScope,
                        subscribed,
                        showcaseDirty,
                    ).invoke()
                }
            }
            1 -> {
                SwipeRefresh(
                    state = swipeRefreshState, onRefresh = MainViewReloadAction(viewModel),
                ) {
                    // coroutineScope and pagerState are only forwarded here, down to the
                    // tournament list builder.
                    MainViewRefreshContent(viewModel, coroutineScope, pagerState).invoke()
                }
            }
            else -> columnScope.SettingsScreen(
                navController,
                MainViewReloadAction(viewModel),
                MainViewSubscriptAction(navController),
            )
        }
    }
}
