/*
 * Adapts Page and Tab to the string-based V2 calls on AnalyticsHelper, and provides composables
 * that log a screen view when they enter composition.
 */
package com.belvador.chessscanner.feature_analytics.domain

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

fun AnalyticsHelper.logScreenView(screen: String, tab: Tab? = null) {
    // Passes the tab's name, or null when no tab is given.
    this.logScreenViewV2(screen, tab?.name)
}

fun AnalyticsHelper.buttonClick(screen: Page, buttonId: String) {
    this.buttonClickV2(screen.route, buttonId)
}

@Composable
fun TrackScreenViewEvent(screen: Page, tab: Tab? = null, analyticsHelper: AnalyticsHelper = LocalAnalyticsHelper.current) {
    // Keyed on Unit, so logging runs once per entry into composition, not on recomposition.
    DisposableEffect(Unit) {
        analyticsHelper.logScreenView(screen.route, tab)
        onDispose {}
    }
}

@Composable
fun TrackComposableViewEvent(viewName: String, analyticsHelper: AnalyticsHelper = LocalAnalyticsHelper.current) {
    DisposableEffect(Unit) {
        analyticsHelper.logScreenView(viewName)
        onDispose {}
    }
}
