/*
 * Holds one billing stage of a subscription: unit, period length, formatted price and recurrence.
 */
package com.belvador.chessscanner.feature_subscriptions.domain.model

data class PricingPhase(
    val billingPeriodType: PeriodType,
    val count: Int,
    val price: String,
    val recurrenceMode: RecurrenceMode,
    )
