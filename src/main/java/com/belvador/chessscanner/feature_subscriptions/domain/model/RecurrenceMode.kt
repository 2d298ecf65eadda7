/*
 * Tells how often a pricing phase repeats, parsed from Play Billing's integer recurrence codes.
 */
package com.belvador.chessscanner.feature_subscriptions.domain.model

enum class RecurrenceMode {
    FINITE_RECURRING,
    INFINITE_RECURRING,
    NON_RECURRING;

    companion object {
        /**
         * Only 2 and 3 have their own values; 1 and any unknown code become INFINITE_RECURRING.
         */
        fun fromInt(value: Int) = when (value) {
            2 -> FINITE_RECURRING
            3 -> NON_RECURRING
            else -> INFINITE_RECURRING
        }
    }
}
