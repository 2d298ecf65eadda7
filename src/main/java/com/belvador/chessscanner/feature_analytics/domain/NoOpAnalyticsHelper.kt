package com.belvador.chessscanner.feature_analytics.domain

import com.belvador.chessscanner.feature_analytics.domain.model.AnalyticsEvent
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

/**
 * [AnalyticsHelper] that does not send any events to an external service.
 */
class NoOpAnalyticsHelper : AnalyticsHelper() {
    /**
     * Every event is dropped; nothing is sent or logged locally.
     */
    override fun logEvent(event: AnalyticsEvent) = Unit
}
