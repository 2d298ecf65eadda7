/*
 * Registers the QR code flow as a nested navigation graph holding three screens: the game view as
 * start destination, the metadata form and the tournament picker. Each destination looks up the
 * graph's own back stack entry and asks Hilt for a QrCodeViewModel owned by it, so the three
 * screens read and change one state object. globalViewModel and navController are passed through
 * from the caller. The graph entry must already be on the back stack when any of these screens
 * composes.
 */
package com.belvador.chessscanner.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
import com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataScreen
import com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeViewGameScreen
import com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionScreen

// Nested navigation graph of the QR code destinations; they share one QrCodeViewModel
// scoped to the graph's back stack entry.
fun NavGraphBuilder.qrCodeGraph(navController: NavController, globalViewModel: GlobalViewModel) {


    // The graph's route and its start destination declare the same q, w and b query placeholders.
    // Entering the graph shows the game view first, and the other two screens are reached by
    // navigating inside it.
    navigation(startDestination = Page.QrCodeViewGame.route + "?q={q}&w={w}&b={b}",
        route = "qr_code?q={q}&w={w}&b={b}") {

        composable(Page.QrCodeViewGame.route +
                "?q={q}&w={w}&b={b}",
            arguments = listOf(navArgument("q") {
                // A null default requires nullable = true, so "q" may be left out of the route.
                defaultValue = null
                nullable = true
            }, navArgument("w") {
                // The empty-string defaults make "w" and "b" optional and keep them non-null.
                defaultValue = ""
            }, navArgument("b") {
                defaultValue = ""
            })
        )
        {backStackEntry ->

            val viewModelStoreOwner = backStackEntry.destination.parent?.route?.let { route ->
                remember(backStackEntry) {
                    // The parent graph's back stack entry is the ViewModelStoreOwner, so all three
                    // screens in this graph share one QrCodeViewModel. Keying remember on the
                    // entry repeats the lookup only when the entry changes. getBackStackEntry
                    // throws if that graph entry is not on the back stack.
                    navController.getBackStackEntry(route)
                }
            }

            // With no parent route the ViewModel is scoped to this entry alone and is not shared
            // with the other screens.
            val qrCodeViewModel = if (viewModelStoreOwner != null) {
                // This instance lives as long as the graph's entry. Screens opened later in the
                // graph get the same object, and it is cleared once the whole graph is popped.
                hiltViewModel<QrCodeViewModel>(viewModelStoreOwner)
            } else {
                hiltViewModel<QrCodeViewModel>()
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                QrCodeViewGameScreen(
                    navController, globalViewModel, qrCodeViewModel
                )
            }

        }

        // Same graph-scoped lookup as the game view, so this screen reads and writes the same
        // QrCodeViewModel state.
        composable(Page.QrCodeMetaData.route){ navBackStackEntry ->

            val viewModelStoreOwner = navBackStackEntry.destination.parent?.route?.let { route ->
                remember(navBackStackEntry){
                    navController.getBackStackEntry(route)
                }
            }

            val qrCodeViewModel = if (viewModelStoreOwner != null) {
                hiltViewModel<QrCodeViewModel>(viewModelStoreOwner)
            } else {
                hiltViewModel<QrCodeViewModel>()
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                QrCodeMetaDataScreen(qrCodeViewModel, navController, globalViewModel)
            }
        }

        // Also uses the graph-scoped QrCodeViewModel, so a choice made here is seen by the other
        // QR code screens.
        composable(Page.QrCodeTournamentSelection.route){ navBackStackEntry ->
            val viewModelStoreOwner = navBackStackEntry.destination.parent?.route?.let { route ->
                remember(navBackStackEntry){
                    navController.getBackStackEntry(route)
                }
            }

            val qrCodeViewModel = if (viewModelStoreOwner != null) {
                hiltViewModel<QrCodeViewModel>(viewModelStoreOwner)
            } else {
                hiltViewModel<QrCodeViewModel>()
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // The tournament picker gets no globalViewModel, so what it selects reaches the
                // other screens only through the shared qrCodeViewModel.
                QrCodeTournamentSelectionScreen(qrCodeViewModel, navController)
            }
        }
    }
}
