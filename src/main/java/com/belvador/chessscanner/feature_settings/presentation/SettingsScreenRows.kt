/*
 * Builds the settings list: labeled rows for dynamic colors, the privacy policy and contact, a
 * dev-server toggle in debuggable builds, and a centered row of social icons. Each row reads from
 * or calls into the SettingsViewModel, AnalyticsHelper and UriHandler passed in. The dev-server
 * Switch reads the view model's devServer state and writes back through onDevServerChanged, which
 * saves the choice before updating that state.
 */
package com.belvador.chessscanner.feature_settings.presentation

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Emits its rows straight into the caller's layout with no wrapping container, so the caller
 * decides how they stack, in the order of the calls below.
 */
@Composable
fun SettingsScreenRows(
    viewModel: SettingsViewModel,
    context: Context,
    analyticsHelper: AnalyticsHelper,
    uriHandler: UriHandler
) {
    LabeledContent(
        label = stringResource(SharedRes.strings.dynamic_colors)
    ) {
            DynamicColorsSwitch(viewModel, context)
    }

    LabeledContent(
        label = stringResource(SharedRes.strings.privacy_policy)
    ) {
        PrivacyLink(analyticsHelper, uriHandler)
    }

    LabeledContent(
        label = stringResource(SharedRes.strings.contact)
    ) {
        ContactLink(analyticsHelper, uriHandler)
    }

    // Points the app at the local server (Constants.LOCAL_BASE_URL) instead of the live one.
    // Shown only in debuggable builds.
    if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        LabeledContent(label = "Dev server") {
            // The Switch keeps no state of its own; a change saves the choice and then updates
            // viewModel.devServer, which redraws it. The test tag lets UI tests find it.
            Switch(
                checked = viewModel.devServer,
                onCheckedChange = { viewModel.onDevServerChanged(it) },
                modifier = Modifier.testTag("switchDevServer")
            )
        }
    }

    // Social
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacing.small),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons use the primary color and open their links through click callbacks built from
        // the same helper and handler; this one is 26 dp, the other 24 dp.
        Icon(
            painter = painterResource(SharedRes.images.instagram.drawableResId),
            contentDescription = "instagram",
            modifier = Modifier
                .size(26.dp)
                .clickable(onClick = InstagramLinkClick(analyticsHelper, uriHandler)),
            tint = MaterialTheme.colorScheme.primary
        )
        Icon(
            painter = painterResource(SharedRes.images.twitter.drawableResId),
            contentDescription = "twitter",
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = TwitterLinkClick(analyticsHelper, uriHandler)),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
