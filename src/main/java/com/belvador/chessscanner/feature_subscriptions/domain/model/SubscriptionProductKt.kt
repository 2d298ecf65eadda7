/*
 * Maps ISO 8601 duration unit letters to PeriodType for SubscriptionProduct, and a period string
 * to a price suffix.
 */
@file:JvmName("SubscriptionProductKt")

package com.belvador.chessscanner.feature_subscriptions.domain.model

/**
 * Given the last letter of a period such as "P3M"; any other letter gives UNKNOWN.
 */
internal fun Char.charToType() = when (this) {
    'D' -> PeriodType.DAYS
    'W' -> PeriodType.WEEKS
    'M' -> PeriodType.MONTHS
    'Y' -> PeriodType.YEARS
    else -> PeriodType.UNKNOWN
}

private fun String.periodToUiText(): String {
    if (this.length < 3) return this
    // Reads only index 2, so "P1M" gives "/month" while "P12M" or "P7D" comes back unchanged.
    return when (this[2]) {
        'W' -> "/week"
        'M' -> "/month"
        'Y' -> "/year"
        else -> this
    }
}
