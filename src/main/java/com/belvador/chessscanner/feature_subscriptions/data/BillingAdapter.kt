/*
 * Declares the billing contract a view model uses: a purchase result listener, subscription status
 * and plan lookups, the loaded product's offers and checkout launch, with a coroutine scope
 * supplied for asynchronous purchase handling.
 */
package com.belvador.chessscanner.feature_subscriptions.data

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belvador.chessscanner.feature_subscriptions.domain.model.PeriodType
import com.belvador.chessscanner.feature_subscriptions.domain.model.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope

interface BillingAdapter : PurchasesUpdatedListener {
    fun billingClient(): BillingClient

    fun queryPurchases()

    fun isSubscribed(): Boolean

    fun isNotSubscribed(): Boolean

    fun currentPlan(): PeriodType

    fun launchPurchaseFlow(context: Context, subscriptionId: String)

    fun subscriptionProduct(): SubscriptionProduct?

    fun fakeSubscribe()

    /**
     * Scope in which incoming purchase lists are processed.
     */
    fun setViewModelScope(viewModelScope: CoroutineScope)

}
