/*
 * Builds the app's navigation shell. Route constants name nested graphs, and NavigationGraph lays
 * out a padded, full-size column, publishes that padding to descendants and renders the
 * destinations inside a SharedTransitionLayout through NavigationGraphContent. The addTestGraph
 * and addSubscriptionGraph extensions run on a NavGraphBuilder receiver, and each registers a
 * nested graph whose route is one of these constants and whose start destination is a Page route.
 * In the subscription graph, the header's back action and the screen both use the NavController
 * passed in.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.belvador.chessscanner.FabEvent
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionScreen
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.flow.Flow


/**
 * These routes are passed to navigation() as nested graph routes, while the screens inside use
 * Page routes, for example ROUTE_TEST for the graph versus Page.Test.route for its screen.
 */
const val ROUTE_CORE = "core"
const val ROUTE_TEST = "test"
const val ROUTE_QR_CODE = "qr_code"
const val ROUTE_ADD_TOURNAMENT = "add_tournament"
const val ROUTE_TOURNAMENT_SELECTED = "tournament_selected"
const val ROUTE_ADD_GAME = "add_game"
const val ROUTE_GAME_SELECTED = "game_selected"
const val ROUTE_SUBSCRIPTION = "subscription"
const val ROUTE_SETTINGS = "settings"

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ShowcaseScope.NavigationGraph(
    paddingValues: PaddingValues = PaddingValues(0.dp),
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    globalViewModel: GlobalViewModel,
    fabEventFlow: Flow<FabEvent>,
) {
    // The Animatable is remembered here, above SharedTransitionLayout, so the same instance
    // survives recompositions of this function and is passed to NavigationGraphContent. Its value
    // starts at 1.5f.
    val fabOffset = remember { Animatable(1.5f) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        // The padding already applied to the Column is also exposed to descendants through
        // LocalScaffoldPadding.
        CompositionLocalProvider(
            LocalScaffoldPadding provides paddingValues
        ) {
            // Inside SharedTransitionLayout the receiver is the shared transition scope, so `this`
            // on the next line refers to that scope. The outer ShowcaseScope receiver is passed
            // explicitly as this@NavigationGraph.
            SharedTransitionLayout {
                this.NavigationGraphContent(
                    navController = navController,
                    globalViewModel = globalViewModel,
                    snackbarHostState = snackbarHostState,
                    animatable = fabOffset,
                    showcaseScope = this@NavigationGraph,
                    fabEventFlow = fabEventFlow,
                )
            }
        }
    }
}

fun NavGraphBuilder.addTestGraph(
    navController: NavController,
    globalViewModel: GlobalViewModel,
) {
    // Navigating to ROUTE_TEST opens Page.Test.route first, because it is this graph's start
    // destination.
    navigation(
        route = ROUTE_TEST,
        startDestination = Page.Test.route,
    ) {
        // The screen's content is the value held in testScreenContent, not an inline lambda.
        composable(route = Page.Test.route, content = testScreenContent)
    }
}

fun NavGraphBuilder.addSubscriptionGraph(
    navController: NavController,
    globalViewModel: GlobalViewModel,
) {
    // Navigating to ROUTE_SUBSCRIPTION lands on Page.Subscription.route, the only destination
    // registered in this graph.
    navigation(
        route = ROUTE_SUBSCRIPTION,
        startDestination = Page.Subscription.route,
    ) {
        composable(route = Page.Subscription.route) {
            // The Column stacks the header above the screen, with both aligned to the top start.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                // The back action pops the current entry; popBackStack returns false and does
                // nothing when there is no entry to pop.
                RvS_Header(
                    title = stringResource(SharedRes.strings.page_subscription_screen),
                    onBack = { navController.popBackStack() }
                )
                // The screen is a ColumnScope extension, so its layout modifiers apply within
                // this Column.
                SubscriptionScreen(
                    globalViewModel = globalViewModel,
                    navController = navController,
                )
            }
        }
    }
}
