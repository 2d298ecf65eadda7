/*
 * Shows a full-height modal bottom sheet where the user picks one of the billing product's
 * subscription plans and starts a purchase for it. It reads the product, the current plan and the
 * subscription status once per composition. It then renders either the plan list with a purchase
 * button or a load-failure message when the product is null. The chosen plan is held in remembered
 * local state, and the purchase button launches the adapter's purchase flow with that plan's id.
 * An effect keyed on the adapter's subscribed status calls onHide whenever that status reads true.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.TrackComposableViewEvent
import com.belvador.chessscanner.feature_subscriptions.domain.model.Subscription
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SubscriptionSheet(globalViewModel: GlobalViewModel, onHide: () -> Unit) {
    val billingAdapter = globalViewModel.billingAdapter
    val product = billingAdapter.subscriptionProduct()
    val type = globalViewModel.billingAdapter.currentPlan()
    // Status comes from the view model and is only passed to the plan options, while the closing
    // effect below reads the adapter directly.
    val subscribed = globalViewModel.isSubscribed()

    TrackComposableViewEvent("subscription_sheet")
    // Skipping the partially expanded state makes the sheet open and collapse straight between
    // hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The effect runs on first composition and again whenever the key read during a recomposition
    // changes, so a user who is already subscribed has the sheet dismissed at once.
    LaunchedEffect(billingAdapter.isSubscribed()) {
        if (billingAdapter.isSubscribed()) {
            onHide()
        }
    }

    ModalBottomSheet(
        onDismissRequest = onHide,
        sheetState = sheetState,
        scrimColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
    ) {
        Column(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.medium,
                end = MaterialTheme.spacing.medium,
                bottom = MaterialTheme.spacing.large,
                top = 4.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller)
        ) {
            if (product != null) {
                // Starts as null, which keeps the purchase button disabled until an option is
                // tapped; the state is dropped if this branch leaves composition, so the selection
                // resets when the product reloads.
                var selectedSubscription by remember { mutableStateOf<Subscription?>(null) }
                val coroutineScope = rememberCoroutineScope()
                val context = LocalContext.current

                Text(
                    text = stringResource(SharedRes.strings.unlock_all_features),
                    style = MaterialTheme.typography.titleLarge
                )
                Benefits()
                Spacer(Modifier.height(MaterialTheme.spacing.medium))
                Text(
                    text = stringResource(SharedRes.strings.choose_your_plan),
                    style = MaterialTheme.typography.titleMedium
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Every option gets the whole list and the current plan alongside its own
                    // subscription, and its onSelect captures that specific subscription.
                    product.subscriptions.forEach { subscription ->
                        SubscriptionOption(
                            subscription = subscription,
                            allSubscriptions = product.subscriptions,
                            selectedSubscription = selectedSubscription,
                            subscribed = subscribed,
                            currentPlan = type,
                            onSelect = { selectedSubscription = subscription }
                        )
                    }
                }

                // The click looks the selection up again by id in the product's current list, so
                // nothing is launched when no plan with that id is present.
                Button(
                    onClick = {
                        val subscriptionToPurchase =
                            product.subscriptions.find { it.id == selectedSubscription?.id }
                        subscriptionToPurchase?.let {
                            // Runs in the sheet's composition scope on the main thread, which
                            // launchBillingFlow requires; it is cancelled if the sheet leaves
                            // composition.
                            coroutineScope.launch {
                                billingAdapter.launchPurchaseFlow(context, subscriptionToPurchase.id)
                            }
                        }
                    },
                    enabled = selectedSubscription != null,
                ) {
                    Text(text = stringResource(SharedRes.strings.purchase))
                }
                TermsOfUseAndPrivacyPolicy()
            } else {
                // The null-product branch offers no retry; the user can only dismiss the sheet,
                // which calls onHide.
                Text(text = stringResource(SharedRes.strings.could_not_load_subscriptions))
                Spacer(Modifier.height(MaterialTheme.spacing.extraLarge))
            }
        }
    }
}
