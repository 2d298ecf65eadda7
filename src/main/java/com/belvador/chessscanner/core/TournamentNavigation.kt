/*
 * Defines a shared header for multi-step flows and registers two nested navigation graphs, each
 * holding one destination. Each graph extension wraps its screen in a full-size, top-start Column
 * and hands it the same NavController and GlobalViewModel, so the screens navigate and share state
 * only through those two objects. The tournament-selected graph carries a {tournamentId} path
 * argument on both its own route and its start destination. StepHeader reads the Animatable's
 * current value, so animating that Animatable elsewhere drives the progress indicator.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.core.StepIndicator
import com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentScreen
import com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedScreen

// Header row of a multi-step flow: back button, step progress indicator and a balancing spacer.
@Composable
fun StepHeader(
    navController: NavController,
    animatable: Animatable<Float, AnimationVector1D>,
    onBackPressed: () -> Unit = { navController.navigateUp() }
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unless a caller overrides it, onBackPressed calls navigateUp, which pops back to the
        // previous destination.
        IconButton(onClick = onBackPressed) {
            Icon(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = "Back",
                tint = Color.Unspecified
            )
        }
        // Reading animatable.value during composition makes the header recompose on each animation
        // frame, so the indicator tracks the animation.
        StepIndicator(progress = animatable.value)
        // The fixed-width spacer gives SpaceBetween a third item, so the indicator sits between
        // the button and the spacer rather than at the far end.
        Spacer(Modifier.width(40.dp))
    }
}

fun NavGraphBuilder.addTournamentGraph(
    navController: NavController,
    globalViewModel: GlobalViewModel
) {
    // Navigating to "add_tournament" opens this graph at Page.AddTournament.route.
    navigation(
        startDestination = Page.AddTournament.route,
        route = "add_tournament"
    ) {
        composable(Page.AddTournament.route) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AddTournamentScreen(navController, globalViewModel)
            }
        }
    }
}

fun NavGraphBuilder.tournamentSelectedGraph(
    navController: NavController,
    globalViewModel: GlobalViewModel
) {
    // A route like "tournament_selected/42" matches this graph with tournamentId set to "42", and
    // that value fills the placeholder in the start destination's route.
    navigation(
        startDestination = Page.TournamentSelected.route + "/{tournamentId}",
        route = "tournament_selected/{tournamentId}"
    ) {
        composable(route = Page.TournamentSelected.route + "/{tournamentId}") {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TournamentSelectedScreen(navController, globalViewModel)
            }
        }
    }
}
