/*
 * Names the unit of a subscription billing period; from maps an ordinal back to its unit, and any
 * out-of-range ordinal, negative included, gives UNKNOWN.
 */
package com.belvador.chessscanner.feature_subscriptions.domain.model

enum class PeriodType {
    DAYS, WEEKS, MONTHS, YEARS, UNKNOWN;

    companion object {
        fun from(ordinal: Int): PeriodType = when (ordinal) {
            DAYS.ordinal -> DAYS
            WEEKS.ordinal -> WEEKS
            MONTHS.ordinal -> MONTHS
            YEARS.ordinal -> YEARS
            else -> UNKNOWN
        }
    }
}
