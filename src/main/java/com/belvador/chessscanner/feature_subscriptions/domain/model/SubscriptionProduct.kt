package com.belvador.chessscanner.feature_subscriptions.domain.model

import android.content.Context
import com.android.billingclient.api.ProductDetails

data class SubscriptionProduct(
        val context: Context,
        val productDetails: ProductDetails
) {
    /**
     * Filled only by init; one entry per base plan id.
     */
    val subscriptions = ArrayList<Subscription>()

    init {
        // A null offer list leaves subscriptions empty.
        productDetails.subscriptionOfferDetails?.forEach { sod ->
            val sub = subscriptions.find { sub -> sub.id == sod.basePlanId }
            // For duplicate base plan ids with equal phase counts, the first offer is kept.
            if (sub == null) {
                subscriptions.add(subscriptionOfferDetailsToSubscription(sod))
            } else if (sod.pricingPhases.pricingPhaseList.size > sub.pricingPhases.size) {
                // old plan is replaced with the offer that has more pricing phases
                subscriptions.remove(sub)
                // A replaced plan moves to the end, so list order can differ from offer order.
                subscriptions.add(subscriptionOfferDetailsToSubscription(sod))
            }
        }
    }

    /**
     * getIdentifier returns 0 for a missing name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private fun subscriptionOfferDetailsToSubscription(sod: ProductDetails.SubscriptionOfferDetails): Subscription =
        Subscription(
            sod.basePlanId,
            sod.offerToken,
            // display name is the string resource named after the base plan id
            context.getString(context.resources.getIdentifier(
                sod.basePlanId.replace("-", "_"),
                "string",
                context.packageName)),
            sod.pricingPhases.pricingPhaseList.map {
                // billingPeriod is an ISO 8601 duration: "P3M" gives MONTHS with count 3, "P14D"
                // DAYS with count 14.
                PricingPhase(
                    it.billingPeriod.last().charToType(),
                    it.billingPeriod.substring(1, it.billingPeriod.length - 1).toInt(),
                    it.formattedPrice,
                    RecurrenceMode.fromInt(it.recurrenceMode)
                )
            }
        )
}
