/*
 * Shows the subscription plan screen. A view model obtained through Hilt loads the products once.
 * Until it finishes, the screen shows a loading indicator, then either the plan picker or an error
 * text. The user's chosen plan lives in local remembered state, is passed down to each option row
 * and gates the subscribe button. That button hands the chosen plan to the view model together
 * with the shared global view model. A plan counts as already owned when the user is subscribed
 * and its billing period type equals the billing adapter's current plan.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.TrackComposableViewEvent
import com.belvador.chessscanner.feature_subscriptions.domain.model.Subscription
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun ColumnScope.SubscriptionScreen(
    globalViewModel: GlobalViewModel,
    navController: NavController,
) {
    TrackComposableViewEvent("subscription_screen")
    val viewModel: SubscriptionViewModel = hiltViewModel()
    // The key `true` never changes, so loading starts once when this composable enters composition
    // and is not repeated on recomposition.
    LaunchedEffect(true) {
        viewModel.load(globalViewModel)
    }
    RvS_Content(horizontalAlignment = Alignment.CenterHorizontally) {
        if (viewModel.loading) {
            LoadingScreen()
        } else if (viewModel.subscriptionProduct != null) {
            // Starts with no selection and changes only through an option's onSelect; it survives
            // recomposition but resets if this branch leaves composition, for example while
            // loading shows again.
            val selectedSubscription = remember { mutableStateOf<Subscription?>(null) }
            // Decides both whether the button is enabled and which label it shows.
            val subscribedToSelectedSubscription = globalViewModel.isSubscribed() &&
                    selectedSubscription.value?.realPricingPhase()?.billingPeriodType == globalViewModel.billingAdapter.currentPlan()
            val currentSubscriptionPeriod = globalViewModel.billingAdapter.currentPlan()
            val subscribed = globalViewModel.isSubscribed()
            val context = LocalContext.current
            Benefits()
            // This spacer and the one below share the leftover height equally, so the plan list
            // sits midway between the benefits and the button.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(SharedRes.strings.choose_your_plan),
                modifier = Modifier.padding(bottom = MaterialTheme.spacing.smaller),
                style = MaterialTheme.typography.titleMedium,
            )
            // Each row also receives the full option list, not just its own plan.
            val subscriptionOptions = viewModel.subscriptionOptions()
            for (subscription in subscriptionOptions) {
                SubscriptionOption(
                    subscription = subscription,
                    allSubscriptions = subscriptionOptions,
                    selectedSubscription = selectedSubscription.value,
                    onSelect = { selectedSubscription.value = subscription },
                    subscribed = subscribed,
                    currentPlan = currentSubscriptionPeriod,
                )
            }
            Spacer(Modifier.weight(1f))
            // Enabled only when a plan is selected, which is what lets onClick use `!!` on the
            // selection.
            Button(
                onClick = {
                    viewModel.onSubscribe(context, globalViewModel, selectedSubscription.value!!)
                },
                enabled = selectedSubscription.value != null && !subscribedToSelectedSubscription,
            ) {
                Text(
                    text = if (selectedSubscription.value != null && subscribedToSelectedSubscription) {
                        stringResource(SharedRes.strings.subscribed)
                    } else {
                        stringResource(SharedRes.strings.subscribe)
                    }
                )
            }
            TermsOfUseAndPrivacyPolicy(modifier = Modifier.padding(vertical = MaterialTheme.spacing.small))
        } else {
            // Reached when loading has finished but no subscription product was found.
            Text(stringResource(SharedRes.strings.could_not_load_subscriptions))
        }
    }
}
