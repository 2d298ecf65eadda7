/*
 * Renders the bold, primary-coloured "show >" text that opens the privacy page. A click logs the
 * button under the main view route, then asks uriHandler to open the address urlForLocale builds
 * from the privacy path.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun PrivacyLink(
    analyticsHelper: AnalyticsHelper,
    uriHandler: UriHandler,
) {
    Text(
        text = stringResource(SharedRes.strings.show) + " >",
        modifier = Modifier.clickable {
            // The analytics event is sent before the open call, so the click is counted even if
            // opening the link fails.
            analyticsHelper.buttonClickV2(Page.MainView.route, "btnPrivacy")
            uriHandler.openUri(urlForLocale("/privacy"))
        },
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
    )
}
