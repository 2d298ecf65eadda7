/*
 * Declares the app's navigation host, whose single nested graph routed "core" holds the main view
 * and the feature sub-graphs, each added by a helper that gets the same controller and global view
 * model. The shared-transition receiver goes to the main view and the game-selected graph. The
 * snackbar state reaches only the add-game and game-selected graphs, and the animatable only the
 * add-game graph.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.belvador.chessscanner.FabEvent
import com.belvador.chessscanner.feature_core.presentation.mainview.MainViewScreen
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import kotlinx.coroutines.flow.Flow

/**
 * The opt-in is needed because the SharedTransitionScope receiver belongs to the experimental
 * shared-transition API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun SharedTransitionScope.NavigationGraphContent(
    navController: NavHostController,
    globalViewModel: GlobalViewModel,
    snackbarHostState: SnackbarHostState,
    animatable: Animatable<Float, AnimationVector1D>,
    showcaseScope: ShowcaseScope,
    fabEventFlow: Flow<FabEvent>
) {
    // The start destination names the nested graph's route, so launch lands on that graph's own
    // start, the main view; the theme background fills the whole area behind every destination.
    NavHost(
        navController = navController,
        startDestination = "core",
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Nested "core" graph that starts at the main view
        navigation(startDestination = Page.MainView.route, route = "core") {
            composable(Page.MainView.route) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // this@composable supplies this destination's AnimatedVisibilityScope, which
                    // pairs with the shared transition scope for shared-element animations.
                    MainViewScreen(
                        sharedTransitionScope = this@NavigationGraphContent,
                        animatedVisibilityScope = this@composable,
                        showcaseScope = showcaseScope,
                        navController = navController,
                        globalViewModel = globalViewModel,
                        fabEventFlow = fabEventFlow
                    )
                }
            }
            // addGameGraph gets the builder through its navGraphBuilder argument, and it alone
            // also receives the animatable.
            addGameGraph(
                navGraphBuilder = this,
                navController = navController,
                globalViewModel = globalViewModel,
                snackbarHostState = snackbarHostState,
                animatable = animatable
            )
            addTournamentGraph(
                navController = navController,
                globalViewModel = globalViewModel
            )
            // This graph gets the same shared transition scope as the main view, so elements can
            // be shared between those screens.
            gameSelectedGraph(
                sharedTransitionScope = this@NavigationGraphContent,
                navController = navController,
                globalViewModel = globalViewModel,
                snackbarHostState = snackbarHostState
            )
            tournamentSelectedGraph(
                navController = navController,
                globalViewModel = globalViewModel
            )
            addSubscriptionGraph(
                navController = navController,
                globalViewModel = globalViewModel
            )
            qrCodeGraph(
                navController = navController,
                globalViewModel = globalViewModel
            )
            // The dev FAB's debug screen.
            addTestGraph(
                navController = navController,
                globalViewModel = globalViewModel
            )
        }
    }
}
