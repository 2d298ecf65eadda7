/*
 * Holds app-wide values as companion constants: a subscription product ID, hour intervals for
 * subscription checks, boolean switches, URL strings and two fixed tournament IDs.
 */
package com.belvador.chessscanner.core

class Constants {

    companion object {
        const val PRODUCT_ID_SUBSCRIPTION = "chessscanner.premium"
        const val SUBSCRIPTION_CHECK_IN_HOURS = 12L
        const val MAX_HOURS_BETWEEN_SUBSCRIPTION_CHECK_AND_NOW = 24L
        /**
         * This is the only var here, so unlike the compile-time constants it can be changed at
         * runtime.
         */
        var INTEGRATION_TEST = false
        const val DUMMY_QR_CODE = false
        const val SCREENSHOT_MODE = false
        const val ANALYTICS_FIREBASE = false
        const val DUMMY_QR_CODE_URL = "https://share-link.example?q=01W4IcBW0Bz&w=PlayerOne&b=PlayerTwo"
        const val URL_MAIN_PAGE = "https://www.app-site.example"
        const val MAINTENANCE_URL = "https://maintenance.app-site.example"
        const val IMPORTED_TOURNAMENT_ID = 9_999_999_998L
        const val UNKNOWN_TOURNAMENT_ID = 9_999_999_999L
    }
}
