/*
 * Supplies the analytics helper through composition, falling back to a no-op helper when none is
 * provided.
 */
package com.belvador.chessscanner.feature_analytics.domain

import androidx.compose.runtime.staticCompositionLocalOf
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

val LocalAnalyticsHelper = staticCompositionLocalOf<AnalyticsHelper> { NoOpAnalyticsHelper() }
