package com.belvador.chessscanner.feature_analytics.domain

import com.belvador.chessscanner.feature_analytics.domain.model.AnalyticsEvent
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Stub [AnalyticsHelper] which only writes the received events to the debug log.
 */
@Singleton
class StubAnalyticsHelper @Inject constructor() : AnalyticsHelper() {
    /**
     * Events go only to the Timber debug level, so they appear only where a Timber tree is
     * planted.
     */
    override fun logEvent(event: AnalyticsEvent) {
        Timber.d("Received analytics event: $event")
    }
}
