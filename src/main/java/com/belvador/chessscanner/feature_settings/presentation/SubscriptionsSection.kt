/*
 * A settings row labelled with the subscriptions section text. Its content is a bold,
 * primary-coloured "show >" text, and tapping it calls onViewSubscriptions, so what happens next
 * is left to the caller.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun SubscriptionsSection(
    onViewSubscriptions: () -> Unit,
) {
    // The click lambda is remembered and keyed on onViewSubscriptions. Recompositions reuse the
    // same lambda until the caller passes a different callback.
    LabeledContent(
        label = stringResource(SharedRes.strings.section_subscriptions),
        content = {
            Text(
                text = stringResource(SharedRes.strings.show) + " >",
                modifier = Modifier.clickable(onClick = remember(onViewSubscriptions) { { onViewSubscriptions() } }),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
        }
    )
}
