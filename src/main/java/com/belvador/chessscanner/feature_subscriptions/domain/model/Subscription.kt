/*
 * Holds one base plan with its ordered pricing phases; the helpers pick its free stage and its
 * ongoing paid stage by recurrence mode.
 */
package com.belvador.chessscanner.feature_subscriptions.domain.model

/**
 * Corresponds to base plan in SubscriptionOfferDetails.
 */
data class Subscription(
    val id: String,
    val offerToken: String,
    val displayName: String,
    val pricingPhases: List<PricingPhase>
) {
    fun hasFreeOffer() = freeOffer() != null

    /**
     * The first finite-recurring phase counts as the free offer, whatever its price; null when
     * none exists.
     */
    fun freeOffer() = pricingPhases.firstOrNull { it.recurrenceMode == RecurrenceMode.FINITE_RECURRING }

    /**
     * Throws if no phase is INFINITE_RECURRING, so call it only on plans that have an ongoing
     * price.
     */
    fun realPricingPhase() = pricingPhases.firstOrNull { it.recurrenceMode == RecurrenceMode.INFINITE_RECURRING }!!
}
