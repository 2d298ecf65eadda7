/*
 * Shows the showcase overlay inside an animated-visibility content block. It hands its constructor
 * values unchanged to ShowcaseOverlayLambda and makes the theme's background color the default
 * content color for what the overlay draws.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment

internal class ShowcaseAnimatedLambda(
    private val skipTopPadding: Float,
    private val overlayAlignment: (Int) -> Alignment,
    private val currentIndex: MutableIntState,
    private val scope: ShowcaseScopeImpl,
    private val onFinish: (() -> Unit)?,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // Overlay content that keeps the default color inherits this LocalContentColor; the step
        // counter text sets its own color instead.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.background) {
            ShowcaseOverlayLambda(
                skipTopPadding,
                overlayAlignment,
                currentIndex,
                scope,
                onFinish
            ).invoke()
        }
    }
}
