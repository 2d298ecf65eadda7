/*
 * Registers the add-game nested graph, whose steps share one AddGameViewModel and one Animatable
 * passed in by the caller. Each step with a LaunchedEffect drives that Animatable to 1f when it
 * enters composition, and the header buttons read it as their alpha. The metadata step also builds
 * a summary text and resets photo and move state in the shared state object. The review step's
 * finish callback runs AddGameFinishAction and then moves into the game_selected graph with the id
 * it receives.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.belvador.chessscanner.core.ui.core.RvS_ButtonSecondary
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_HeaderButton
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameScreen
import com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataScreen
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionScreen
import com.belvador.chessscanner.feature_add_game.presentation.review.ReviewScreen
import com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionScreen

// Add-game flow; every destination shares one AddGameViewModel scoped to the graph's back stack entry.
@OptIn(ExperimentalSharedTransitionApi::class)
fun SharedTransitionScope.addGameGraph(
    navGraphBuilder: NavGraphBuilder,
    navController: NavController,
    globalViewModel: GlobalViewModel,
    snackbarHostState: SnackbarHostState,
    animatable: Animatable<Float, AnimationVector1D>
) {
    // One linear 1000 ms spec is shared by every fade-in in this graph.
    val animationSpec = tween<Float>(durationMillis = 1000, easing = LinearEasing)
    // "add_game" is the parent route that each destination below resolves to obtain the shared
    // view model.
    navGraphBuilder.navigation(startDestination = Page.AddGameOneStepSelection.route, route = "add_game") {
        // Start destination of the graph, so navigating to "add_game" lands here first.
        composable(Page.AddGameOneStepSelection.route) { entry ->
            val parentRoute = entry.destination.parent?.route
            // With no parent route, hiltViewModel() scopes the model to this entry alone.
            // Otherwise it scopes to the "add_game" graph entry, so every screen in the flow reads
            // and writes the same AddGameViewModel. remember(entry) repeats the back stack lookup
            // only when the entry changes, not on every recomposition.
            val addGameViewModel: AddGameViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                // hiltViewModel(parentEntry) returns the existing instance while the add_game
                // entry stays on the back stack, and that instance is cleared when the entry is
                // popped.
                hiltViewModel(parentEntry)
            }
            // The constant key runs this once per entry in composition, not on every
            // recomposition. It drives the shared animatable to 1f, which the header buttons use
            // as their alpha.
            LaunchedEffect(true) {
                // Every step targets the same animatable, so the starting value is whatever the
                // previous step or the caller left. If it already holds 1f, animateTo finishes at
                // once and nothing visibly fades.
                animatable.animateTo(1f, animationSpec)
            }

            // The first two callbacks push the game-view and metadata routes; the third goes up
            // out of the flow.
            OneScreenSelectionScreen(
                addGameViewModel,
                globalViewModel,
                { navController.navigate(Page.AddGameGameView.route) },
                { navController.navigate(Page.AddGameMetaData.route) },
                { navController.navigateUp() }
            )
        }

        // Uses the same parent-entry lookup as the start screen, so the game view works on the
        // same AddGameViewModel the selection screen filled.
        composable(Page.AddGameGameView.route) { entry ->
            val parentRoute = entry.destination.parent?.route
            val addGameViewModel: AddGameViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                hiltViewModel(parentEntry)
            }
            LaunchedEffect(true) {
                animatable.animateTo(1f, animationSpec)
            }

            // Unlike the metadata, tournament and review steps, this destination builds no header
            // around the screen.
            AddGameGameScreen(globalViewModel, addGameViewModel, navController, animatable)
        }

        composable(Page.AddGameMetaData.route) {
            val parentRoute = it.destination.parent?.route
            val addGameViewModel: AddGameViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }
                hiltViewModel(parentEntry)
            }
            // The names are read once, when the effect starts. Later changes made on this screen
            // do not update the summary until the destination enters composition again.
            LaunchedEffect(true) {
                // A null player or tournament counts as an empty name through orEmpty.
                val playerBlack = addGameViewModel.playerBlack.value?.name.orEmpty()
                val playerWhite = addGameViewModel.playerWhite.value?.name.orEmpty()
                // With only the location set to "L", the summary is two spaces followed by "@L",
                // because each empty player name still adds one space.
                val location = addGameViewModel.tournament.value?.name.orEmpty()
                // Summary text for the metadata step. For white "W", black "B" and location "L" it
                // gives "W - B @L". With white empty it gives " B @L". With all three empty it
                // falls back to "MetaData chosen".
                addGameViewModel.addGameSharedState.selectedSharedText =
                    if (
                        playerBlack != "" ||
                        playerWhite != "" ||
                        location != ""
                    ) {
                        "${if(playerWhite != "") "$playerWhite - " else " "}${if(playerBlack != "") "$playerBlack " else " "}${if(location != "") "@$location" else ""}"
                    } else { "MetaData chosen" }

                // Each time this screen enters composition, the move index goes back to -1, the
                // taken photo file is cleared and URI visibility is turned off. This happens
                // before the fade-in starts.
                addGameViewModel.addGameSharedState.moveIndex = -1
                addGameViewModel.addGameSharedState.takenPhoto.file = null
                addGameViewModel.addGameSharedState.isUriVisible = false

                animatable.animateTo(1f, animationSpec)
            }

            // Only the Done button fades with the animatable; the tournament button uses its own
            // isUiAnimated flag.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Done pushes the game view instead of returning to an earlier entry.
                RvS_Header(
                    null,
                    onBack = { navController.popBackStack() },
                    actions = {
                        Spacer(Modifier.weight(1f))
                        RvS_ButtonSecondary(
                            text = "Select a tournament",
                            onClick = { navController.navigate(Page.AddGameTournamentSelection.route) },
                            isUiAnimated = true,
                            extraContentsMaxWidth = true,
                        )
                        RvS_HeaderButton(
                            imageVector = Icons.Default.Check,
                            contentDescription = "Done",
                            modifier = Modifier.alpha(animatable.value),
                            onClick = { navController.navigate(Page.AddGameGameView.route) }
                        )
                    }
                )
                AddGameMetaDataScreen(addGameViewModel, navController)
            }
        }

        // This destination has no LaunchedEffect, so the animatable is not driven here. Its Done
        // button's alpha is whatever value the animatable already holds.
        composable(Page.AddGameTournamentSelection.route) {
            // This step resolves the same shared AddGameViewModel even though it does no setup
            // work on entry.
            val parentRoute = it.destination.parent?.route
            val addGameViewModel: AddGameViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }
                hiltViewModel(parentEntry)
            }

            // Done pushes a second metadata entry on top of this one, so the stack becomes
            // metadata, tournament, metadata, and Back from there returns to this tournament
            // screen.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Done navigates forward to the metadata route instead of popping, so a new
                // metadata entry is pushed and its LaunchedEffect runs again.
                RvS_Header(
                    null,
                    onBack = { navController.popBackStack() },
                    actions = {
                        Spacer(Modifier.weight(1f))
                        RvS_HeaderButton(
                            imageVector = Icons.Default.Check,
                            contentDescription = "Done",
                            modifier = Modifier.alpha(animatable.value),
                            onClick = { navController.navigate(Page.AddGameMetaData.route) }
                        )
                    }
                )
                TournamentSelectionScreen(addGameViewModel, navController)
            }
        }

        composable(Page.AddGameReview.route) {
            val parentRoute = it.destination.parent?.route
            val addGameViewModel: AddGameViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }
                hiltViewModel(parentEntry)
            }
            // The Close button's alpha follows this animation.
            LaunchedEffect(true) {
                animatable.animateTo(1f, animationSpec)
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Close pops everything above the one-step selection screen but keeps that screen
                // (inclusive = false).
                RvS_Header(
                    null,
                    onBack = { navController.popBackStack() },
                    actions = {
                        Spacer(Modifier.weight(1f))
                        RvS_HeaderButton(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            modifier = Modifier.alpha(animatable.value),
                            onClick = { navController.popBackStack(Page.AddGameOneStepSelection.route, inclusive = false) }
                        )
                    }
                )

                // The value passed to the last lambda fills {gameId} in the game_selected route;
                // for 42 the route is game_selected/42.
                ReviewScreen(
                    addGameViewModel,
                    navController,
                    {
                        // Navigation runs only in the callback after the game is written: back to
                        // the main page, which reloads the games, then the saved game opens.
                        AddGameFinishAction(globalViewModel, navController, addGameViewModel).invoke()
                        navController.navigateToAnotherTree("game_selected/$it", restoreState = false)
                    }
                )
            }
        }
    }
}
