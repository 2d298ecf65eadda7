/*
 * Suspending animation step whose target depends on the add-game view model: it picks a different
 * end value when a tournament is set.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import kotlinx.coroutines.CoroutineScope

class AddGameTournamentAnimation(private val addGameViewModel: AddGameViewModel, private val animatable: Animatable<Float, AnimationVector1D>, private val animationSpec: AnimationSpec<Float>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Example: with a tournament chosen the value settles at 2.5, otherwise at 2. Each call
        // suspends until that animation finishes or is interrupted.
        if (addGameViewModel.tournament.value != null) {
            animatable.animateTo(
                2.5f,
                animationSpec = animationSpec
            )
        } else {
            animatable.animateTo(
                2f,
                animationSpec = animationSpec
            )
        }
    }
}
