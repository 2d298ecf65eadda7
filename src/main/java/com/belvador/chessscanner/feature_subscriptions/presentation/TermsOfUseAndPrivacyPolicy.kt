/*
 * Shows a centered row of two tappable labels, terms of use and privacy policy, each opening its
 * own page through the platform URI handler. Both use the theme's primary color and small body
 * text so they read as links.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_settings.presentation.urlForLocale
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun TermsOfUseAndPrivacyPolicy(
    modifier: Modifier = Modifier
) {
    // Read here during composition because a composition local cannot be read inside the click
    // lambda.
    val handler = LocalUriHandler.current
    // Puts medium spacing between the two labels and centers the pair within the full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = MaterialTheme.spacing.medium,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.clickable {
                handler.openUri(urlForLocale("/eula"))
            },
            text = stringResource(SharedRes.strings.terms_of_use),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            modifier = Modifier.clickable {
                // Same pattern as the terms label; only the path and the text differ.
                handler.openUri(urlForLocale("/privacy"))
            },
            text = stringResource(SharedRes.strings.privacy_policy),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
