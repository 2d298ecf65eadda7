/*
 * Composes the app's navigation graph, passing it the padding it is given together with the nav
 * controller, the snackbar host, the global view model and the FAB event flow. NavigationGraph is
 * called with showcaseScope as its receiver, so the graph runs in the same showcase scope as the
 * main buttons.
 */
package com.belvador.chessscanner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belvador.chessscanner.core.NavigationGraph
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import kotlinx.coroutines.flow.MutableSharedFlow

class MainActivityContentNavigation(
    private val activity: MainActivity,
    private val showcaseScope: ShowcaseScope,
    private val navController: NavHostController,
    private val snackbarHostState: SnackbarHostState,
    private val fabEventFlow: MutableSharedFlow<FabEvent>
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        showcaseScope.NavigationGraph(
            it,
            navController,
            snackbarHostState,
            activity.globalViewModel,
            fabEventFlow
        )
    }
}
