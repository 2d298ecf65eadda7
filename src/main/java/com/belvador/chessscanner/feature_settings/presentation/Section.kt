/*
 * Renders a settings block as a card with a capitalized large title above a column of the caller's
 * composables, spaced by spacing.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.ui.core.RvS_Card

@Composable
fun Section(
    title: String,
    spacing: Dp = 14.dp,
    content: @Composable () -> Unit
) {
    // The gap between the title and the column stays 14.dp; spacing only sets the gaps between the
    // content items.
    RvS_Card(
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ){


            // Uppercases only the first character using the current locale, so "general" becomes
            // "General".
            Text(title.capitalize(Locale.current), style = MaterialTheme.typography.titleLarge)
            Column(verticalArrangement = Arrangement.spacedBy(spacing)) { content() }


    }
}
