/*
 * Registers the selected-game nested graph, reached through routes of the form
 * game_selected/{gameId}. It places the data, view, edit, metadata-edit and tournament-edit
 * screens under that graph. Each destination takes the graph's back stack entry as the owner of
 * its GameSelectedViewModel and lays its screen out in a full-size column aligned top-start. The
 * data and edit screens also receive the shared-transition scope and their own animated content
 * scope. The edit screen reports changes through gameChanged and requests a games reload through
 * GlobalViewModel.shouldReloadGames.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataScreen
import com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentScreen
import com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewScreen
import com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewScreen
import com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewScreen
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * OptIn on the function itself covers the experimental APIs used inside, and callers of this
 * builder do not need to opt in themselves.
 */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterial3WindowSizeClassApi::class)
fun NavGraphBuilder.gameSelectedGraph(
    sharedTransitionScope: SharedTransitionScope,
    navController: NavController,
    globalViewModel: GlobalViewModel,
    snackbarHostState: SnackbarHostState
) {
    // Every destination below resolves its view model from this graph's back stack entry, so all
    // five screens share one GameSelectedViewModel, and the gameId argument lives on that entry.
    // The instance is cleared only when the whole graph is popped.
    navigation(startDestination = Page.GameDataView.route, route = "game_selected/{gameId}") {
        // Start destination, so navigating to game_selected/42 shows this screen first, with
        // gameId 42 held on the graph entry.
        composable(route = Page.GameDataView.route) {
            // Share the view model with the enclosing graph's back stack entry when there is one
            val navGraphRoute = it.destination.parent?.route
            // Without a parent route, hiltViewModel() scopes to this destination's own entry, so
            // this screen would get its own instance and would not see changes made on the other
            // screens.
            val viewModel: GameSelectedViewModel = if (navGraphRoute == null) {
                hiltViewModel()
            } else {
                // getBackStackEntry throws IllegalArgumentException if the graph route is not on
                // the back stack. Keying remember on the entry keeps the lookup from running again
                // on each recomposition.
                val parentEntry = remember(it) { navController.getBackStackEntry(navGraphRoute) }
                hiltViewModel(parentEntry)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // this@composable is this destination's AnimatedContentScope, which shared-element
                // modifiers need together with sharedTransitionScope.
                GameDataViewScreen(sharedTransitionScope, this@composable, globalViewModel, navController, viewModel)
            }
        }
        // This uses the same parent-entry lookup as GameDataView, so edits made here show up on
        // the other screens of the graph.
        composable(route = Page.GameView.route) {
            val navGraphRoute = it.destination.parent?.route
            val viewModel: GameSelectedViewModel = if (navGraphRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(navGraphRoute) }
                hiltViewModel(parentEntry)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The plain view receives no shared-transition scopes, so from here it takes part
                // in no shared-element animation.
                GameViewScreen(navController, viewModel)
            }
        }
        composable(route = Page.GameEditView.route) {
            val navGraphRoute = it.destination.parent?.route
            val viewModel: GameSelectedViewModel = if (navGraphRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(navGraphRoute) }
                hiltViewModel(parentEntry)
            }
            // viewModel.game goes in as a value and edits come back through gameChanged, so
            // changes reach the other screens only through the shared view model. The reload
            // lambda only sets shouldReloadGames to true and leaves the reload to whatever
            // observes that flag.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The outer remember keeps a single reload lambda instance across
                // recompositions, so GameEditViewScreen always receives the same callback.
                GameEditViewScreen(sharedTransitionScope, this@composable, globalViewModel, navController, viewModel.game, remember { { globalViewModel.shouldReloadGames.value = true } }, { viewModel.gameChanged(it) })
            }
        }
        composable(route = Page.EditMetaData.route) {
            val navGraphRoute = it.destination.parent?.route
            val viewModel: GameSelectedViewModel = if (navGraphRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(navGraphRoute) }
                hiltViewModel(parentEntry)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // popBackStack returns to the previous screen inside this graph. The shared view
                // model stays alive because the graph entry is still on the stack.
                RvS_Header(stringResource(SharedRes.strings.page_edit_meta_data), onBack = { navController.popBackStack() })
                EditMetaDataScreen(viewModel, globalViewModel, navController)
            }
        }
        // Laid out like the metadata editor except for the title string and the screen, and this
        // one receives no GlobalViewModel.
        composable(route = Page.EditTournament.route) {
            val navGraphRoute = it.destination.parent?.route
            val viewModel: GameSelectedViewModel = if (navGraphRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(navGraphRoute) }
                hiltViewModel(parentEntry)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RvS_Header(stringResource(SharedRes.strings.page_edit_tournament), onBack = { navController.popBackStack() })
                EditTournamentScreen(viewModel, navController)
            }
        }
    }
}
