/*
 * Connects to Google Play Billing on construction, loads the premium subscription's details, and
 * keeps the stored subscription state in step with the user's purchases. Purchase lists come from
 * queryPurchases or from onPurchasesUpdated after checkout, and both hand them to handlePurchases
 * inside the view model scope, so setViewModelScope must be called first or those results are
 * dropped. Status and plan queries read StoreData, not the billing client.
 */
package com.belvador.chessscanner.feature_subscriptions.data

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GooglePlayApi
import com.belvador.chessscanner.feature_subscriptions.domain.model.PeriodType
import com.belvador.chessscanner.feature_subscriptions.domain.model.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class BillingAdapterImpl(
    context: Context,
    private val storeData: StoreData,
    private val googlePlayApi: GooglePlayApi
) : BillingAdapter {
    /**
     * Set once product details load and null until then, which makes launchPurchaseFlow do
     * nothing.
     */
    var subscriptionProduct: SubscriptionProduct? = null
    private var viewModelScope: CoroutineScope? = null
    var purchases = emptyList<Purchase>()
    var loading = true
    /**
     * Plan of the offer last sent to checkout, saved when its purchase is acknowledged.
     */
    var selectedPlan = PeriodType.UNKNOWN

    /**
     * Registering this object as the listener routes checkout results to onPurchasesUpdated, and
     * the billing library requires pending purchases to be enabled before build.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases().build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("onBillingSetupFinished: $billingResult")
                val responseCode = billingResult.responseCode

                // Products and purchases are queried only after a successful setup, and
                // queryPurchases starts at once rather than waiting for the details reply.
                if (responseCode == BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query products, make purchases here.
                    val products = listOf(
                        Product.newBuilder().setProductId("chessscanner.premium")
                            .setProductType(BillingClient.ProductType.SUBS).build()
                    )
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder().setProductList(products).build()

                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { br, productDetailsList ->
                        if (br.responseCode == BillingResponseCode.OK) {
                            val monthlyPD = productDetailsList.firstOrNull {
                                it.productId == "chessscanner.premium"
                            }
                            Timber.d("P: $productDetailsList $monthlyPD")
                            if (monthlyPD != null) {
                                subscriptionProduct = SubscriptionProduct(context, monthlyPD)
                            }
                        } else {
                            Timber.d(br.debugMessage)
                        }
                        // Cleared on success and failure alike, so a loading indicator ends either
                        // way.
                        loading = false
                    }
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected")
                loading = false
            }
        })
    }

    override fun billingClient(): BillingClient {
        return billingClient
    }

    override fun queryPurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS).build()

        // Only OK results are processed, and if no view model scope has been set, launch is
        // skipped and the purchases are ignored.
        billingClient.queryPurchasesAsync(queryPurchasesParams) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) {
                viewModelScope?.launch {
                    handlePurchases(purchases)
                }
            }
        }
    }

    override fun isSubscribed(): Boolean {
        return storeData.subscribed.value
    }

    override fun isNotSubscribed(): Boolean {
        return !storeData.subscribed.value
    }

    override fun currentPlan(): PeriodType {
        // -1 is the stored marker for no plan, and any other value is converted by
        // PeriodType.from.
        return if (storeData.currentPlan == -1) {
            PeriodType.UNKNOWN
        } else {
            PeriodType.from(storeData.currentPlan)
        }
    }

    override fun fakeSubscribe() {
    }

    override fun launchPurchaseFlow(context: Context, subscriptionId: String) {
        // Picks the offer whose id matches; if details have not loaded or the id is unknown, no
        // checkout starts.
        val product = subscriptionProduct?.subscriptions?.firstOrNull { it.id == subscriptionId }
        if (product != null) {
            val productDetailsParams = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(subscriptionProduct!!.productDetails)
                    .setOfferToken(product.offerToken)
                    .build()
            )
            Timber.d("Request: ${productDetailsParams.first().zza()} ${productDetailsParams.first().zzb()}")
            val billingFlowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams)
                    .build()
            // Remembered before checkout so handlePurchases can save it as the current plan once
            // the new purchase is acknowledged.
            selectedPlan = product.realPricingPhase().billingPeriodType
            val result = billingClient.launchBillingFlow(context.findActivity(), billingFlowParams)
            Timber.d("Result2: $result")
        }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity is found, because
     * launchBillingFlow needs one, and throws IllegalStateException if the chain ends without one.
     */
    private fun Context.findActivity(): Activity {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        error("message")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Cancelled or failed checkouts, and OK results with a null list, are ignored.
        if (result.responseCode == BillingResponseCode.OK && purchases != null) {
            viewModelScope?.launch {
                handlePurchases(purchases)
            }
        }
    }

    override fun subscriptionProduct(): SubscriptionProduct? {
        return subscriptionProduct
    }

    override fun setViewModelScope(viewModelScope: CoroutineScope) {
        this.viewModelScope = viewModelScope
    }

    suspend fun handlePurchases(purchases: List<Purchase>) {
        // Starts false so that, when a check runs and no purchase confirms an active subscription,
        // the stored state becomes unsubscribed.
        var newSubscribedState = false
        val nextSubscriptionCheck = storeData.isNextSubscriptionCheck()
        // Parsed as (has purchases && not yet subscribed) || recheck due. For example, two
        // purchases while stored subscribed is false gives true, while stored subscribed true with
        // no recheck due gives false, so no API call and no store update happen.
        var checkSubscribed =
            purchases.isNotEmpty() && !storeData.subscribed.value || nextSubscriptionCheck
        // Set when the API check throws, so a failed lookup cannot overwrite the stored state.
        var error = false
        Timber.d("CHECK: $checkSubscribed - $nextSubscriptionCheck")
        this.purchases = purchases
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val isPremium = purchase.products.contains("chessscanner.premium")
                if (!purchase.isAcknowledged) {

                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                            purchase.purchaseToken
                        )

                    Timber.d("Before Ack!")
                    // Only a plan chosen through launchPurchaseFlow on this instance is saved;
                    // otherwise the stored plan is kept.
                    if(selectedPlan != PeriodType.UNKNOWN) {
                        storeData.updateCurrentPlan(selectedPlan)
                    }

                    // Acknowledgement is asynchronous, and on success the callback re-runs
                    // queryPurchases, so a later handlePurchases pass sees the purchase as
                    // acknowledged and can verify it.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                        if (it.responseCode == BillingResponseCode.OK) {
                            checkSubscribed = true
                            newSubscribedState = true
                            Timber.d("Acknowledged!")
                            queryPurchases()
                            // Purchase acknowledged
                        }
                    }
                } else if (isPremium && checkSubscribed && !newSubscribedState) {
                    //Check if still subbed
                    try {
                        val stillSubscribed =
                            googlePlayApi.isSubscriptionActive(purchase.purchaseToken)
                        if (stillSubscribed) {
                            newSubscribedState = true
                        }
                    } catch (e: Exception) {
                        error = true
                        Timber.w(e)
                    }
                }
            }
        }

        // Stored state and the next check time change only after a check that raised no exception.
        if (checkSubscribed && !error) {
            Timber.d("Subscribed: $newSubscribedState")
            storeData.updateNextSubscriptionCheckTime()
            storeData.updateSubscribed(newSubscribedState)
        }
    }
}
