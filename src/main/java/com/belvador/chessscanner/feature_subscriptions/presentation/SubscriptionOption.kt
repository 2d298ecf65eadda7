/*
 * Renders one subscription card in Compose: a radio or check mark, the plan name, the price per
 * billing period, and optionally a small badge that overlaps the card's top-right corner.
 * Highlighting and radio state come from comparing ids with selectedSubscription. A check mark
 * replaces the radio when the user is subscribed and the current plan's period type matches this
 * option's. The badge shows either a yearly saving, worked out by calcPercentage against a monthly
 * plan in allSubscriptions, or the length of a free offer.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Radio
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_subscriptions.domain.model.PeriodType
import com.belvador.chessscanner.feature_subscriptions.domain.model.Subscription
import com.belvador.chessscanner.feature_subscriptions.domain.model.toUiText
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * currentPlan is matched by period type alone, so while subscribed, every option whose real
 * pricing phase has that period type shows the check mark.
 */
@Composable
fun SubscriptionOption(
    subscription: Subscription,
    allSubscriptions: List<Subscription>,
    selectedSubscription: Subscription?,
    subscribed: Boolean,
    currentPlan: PeriodType,
    onSelect: () -> Unit,
) {
    // The fixed height leaves room for the badge above the card. The badge is drawn after the
    // Surface, so it sits on top of the card.
    Box(
        modifier = Modifier.height(85.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // When selectedSubscription is null, no card gets a border and no radio is selected.
        val highlightedBorder =
            if(selectedSubscription?.id == subscription.id)
                BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.primary,
                ) else null

        Surface(
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
            shadowElevation = 4.dp,
            border = highlightedBorder,
        ) {
            // clickable comes before padding, so the padded area also responds to taps.
            Row(
                modifier = Modifier
                    .clickable { onSelect() }
                    .padding(
                        horizontal = MaterialTheme.spacing.medium,
                        vertical = MaterialTheme.spacing.medium
                    ),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio ignores clicks (empty onClick, isSelectable false). Selection changes
                // only through the row's clickable calling onSelect.
                if (subscribed && currentPlan == subscription.realPricingPhase().billingPeriodType)
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "subscribed"
                    )
                else RvS_Radio(
                    selected = selectedSubscription?.id == subscription.id,
                    isSelectable = false,
                    onClick = {}
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        subscription.displayName,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // The weighted spacer takes the free width, which pushes the price column to the
                // right edge.
                Spacer(Modifier.weight(1f))
                val pricingPhase = subscription.realPricingPhase()
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The price string is shown exactly as stored, followed by a slash, and
                        // then the period label built from the phase's count.
                        Text(
                            "${pricingPhase.price}/",
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            pricingPhase.billingPeriodType.toUiText(pricingPhase.count),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }

        // Only yearly plans can get the saving badge. The free-offer badge is only for other
        // plans, so a yearly plan shows no free-offer badge even when calcPercentage returns null.
        if (subscription.realPricingPhase().billingPeriodType == PeriodType.YEARS) {
            val percentage = calcPercentage(subscription, allSubscriptions)
            if (percentage != null) {
                // The negative offsets pull the badge up across the card's top edge and in from
                // the right side.
                Text(
                    stringResource(SharedRes.strings.save_money, percentage),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = (-20).dp, y = (-8).dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.tertiary)
                        .padding(
                            horizontal = MaterialTheme.spacing.small,
                            vertical = MaterialTheme.spacing.smaller
                        ),
                    color = MaterialTheme.colorScheme.onTertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        else if(subscription.hasFreeOffer()) {
            // The non-null assertion throws if freeOffer() returns null, so this branch depends on
            // hasFreeOffer() having been true.
            val pricingPhase = subscription.freeOffer()!!
            Text(
                "${pricingPhase.count} ${
                    pricingPhase.billingPeriodType.toUiText(pricingPhase.count)
                } for free",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-20).dp, y = (-5).dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.colorScheme.tertiary)
                    .padding(
                        horizontal = MaterialTheme.spacing.small,
                        vertical = MaterialTheme.spacing.smaller
                    ),
                color = MaterialTheme.colorScheme.onTertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Keeps the text before the first whitespace, turns commas into dots and parses it. For example,
 * "4,99 €" becomes 4.99f, while "€4.99" or "1,299.00" give null because the result is not a plain
 * number.
 */
private fun priceToFloat(price: String) =
    price
        .split(Regex("\\s"))
        .first()
        .replace(",", ".")
        .toFloatOrNull()

/**
 * Returns what the yearly price saves against twelve monthly payments, truncated. For example,
 * monthly 5.00 and yearly 48.00 give 1 - 48 / 60 = 0.2, which becomes "20%".
 */
private fun calcPercentage(subscription: Subscription, allSubscriptions: List<Subscription>): String? {
    // The caller already checks for a yearly period, and any other period returns null here.
    if(subscription.realPricingPhase().billingPeriodType == PeriodType.YEARS) {
        return try {
            // If several monthly plans exist, only the first in list order is compared.
            val monthlyPriceState = allSubscriptions.firstOrNull {
                it.realPricingPhase().billingPeriodType == PeriodType.MONTHS
            }
            if(monthlyPriceState != null) {
                val yearlyPrice =
                    priceToFloat(subscription.realPricingPhase().price)
                val monthlyPrice =
                    priceToFloat(monthlyPriceState.realPricingPhase().price)
                // A badge appears only when the yearly price is strictly lower than twelve monthly
                // payments. For example, monthly 4.99 and yearly 49.99 give 1 - 49.99 / 59.88 ≈
                // 0.1652, and toInt truncates this to "16%".
                if(yearlyPrice != null && monthlyPrice != null && monthlyPrice * 12 > yearlyPrice)
                    "${((1 - yearlyPrice / (monthlyPrice * 12)) * 100).toInt()}%"
                else null
            } else null
        } catch (e: Exception) {
            // Any exception raised while looking up pricing phases or parsing prices gives null,
            // which hides the badge.
            null
        }
    } else return null
}
