/*
 * Turns a period unit into a localized label for Compose, choosing the singular or plural string
 * resource by count.
 */
@file:JvmName("PeriodTypeKt")

package com.belvador.chessscanner.feature_subscriptions.domain.model

import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun PeriodType.toUiText(count: Int): String =
    when (this) {
        // Only a count above 1 takes the plural, so 1, 0 and negative counts all use the singular
        // string.
        PeriodType.DAYS -> stringResource(if (count > 1) SharedRes.strings.subscription_days else SharedRes.strings.subscription_day)
        PeriodType.WEEKS -> stringResource(if (count > 1) SharedRes.strings.subscription_weeks else SharedRes.strings.subscription_week)
        PeriodType.MONTHS -> stringResource(if (count > 1) SharedRes.strings.subscription_months else SharedRes.strings.subscription_month)
        // Years use the one string whatever the count, so 2 years gets the same label as 1.
        PeriodType.YEARS -> stringResource(SharedRes.strings.subscription_year)
        else -> "?"
    }
