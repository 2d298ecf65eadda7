/*
 * Sends each AnalyticsEvent to Firebase Analytics as an event named by its type, with each extra
 * as a string parameter.
 */
package com.belvador.chessscanner.feature_analytics.domain

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.belvador.chessscanner.feature_analytics.domain.model.AnalyticsEvent
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of [AnalyticsHelper] that uses Firebase Analytics
 */
class FirebaseAnalyticsHelper @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsHelper() {

    override fun logEvent(event: AnalyticsEvent) {
        try {
            firebaseAnalytics.logEvent(event.type) {
                // Keys are cut to 40 characters, values to 100
                for (extra in event.extras) {
                    // For example, a 45-character key keeps its first 40 characters; shorter keys
                    // and values pass unchanged.
                    param(extra.key.take(40), extra.value.take(100))
                }
            }
        } catch (e: Exception) {
            // Exceptions while logging go to Timber and are not rethrown to the caller.
            Timber.e(e)
        }
    }
}
