// Stand-in for Firebase Analytics (not served by any registry here): events go to the log only.
package com.google.firebase.analytics

import android.os.Bundle
import timber.log.Timber

class FirebaseAnalytics {
    /**
     * Logs via Timber instead of sending anywhere; params that are not strings log as null.
     */
    fun logEvent(name: String, params: Bundle?) {
        Timber.d("Analytics event %s %s", name, params?.keySet()?.associateWith { params.getString(it) })
    }
}

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}
