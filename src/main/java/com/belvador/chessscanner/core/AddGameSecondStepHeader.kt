/*
 * Composable wrapper that renders the shared step header from the held navigation controller and
 * animatable. The column scope it receives is not passed on to the header.
 */
package com.belvador.chessscanner.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class AddGameSecondStepHeader(private val navController: NavController, private val animatable: Animatable<Float, AnimationVector1D>) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        StepHeader(
            navController = navController,
            animatable = animatable,
        )
    }
}
