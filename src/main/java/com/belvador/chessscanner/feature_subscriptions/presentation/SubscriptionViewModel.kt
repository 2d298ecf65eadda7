/*
 * Keeps the subscription product read from the shared billing adapter in Compose state and starts
 * purchases through that same adapter. Callers must run load before subscriptionOptions, since the
 * options come from the product that load stores.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.feature_subscriptions.domain.model.Subscription
import com.belvador.chessscanner.feature_subscriptions.domain.model.SubscriptionProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionViewModel @Inject constructor() : ViewModel() {

    /**
     * Throws NullPointerException if load has not run yet or the adapter returned null.
     */
    fun subscriptionOptions(): List<Subscription> = subscriptionProduct!!.subscriptions

    var subscriptionProduct: SubscriptionProduct? by mutableStateOf(null)
        private set
    /**
     * Starts true so the screen waits for load; the setter stays public.
     */
    var loading: Boolean by mutableStateOf(true)

    fun load(globalViewModel: GlobalViewModel) {
        // loading still becomes false when this returns null.
        subscriptionProduct = globalViewModel.billingAdapter.subscriptionProduct()
        loading = false
    }

    fun onSubscribe(context: Context, globalViewModel: GlobalViewModel, subscription: Subscription) {
        // Launched in viewModelScope on the main thread, which launchBillingFlow requires; it is
        // cancelled if this ViewModel is cleared.
        viewModelScope.launch {
            globalViewModel.billingAdapter.launchPurchaseFlow(
                context, subscription.id
            )
        }
    }

}
