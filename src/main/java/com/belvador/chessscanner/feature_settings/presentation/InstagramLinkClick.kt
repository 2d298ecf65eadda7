/*
 * A click handler object that can be called as a plain function. It logs the Instagram button
 * under the main view route, then opens the profile link through uriHandler.
 */
package com.belvador.chessscanner.feature_settings.presentation

import android.content.ActivityNotFoundException

import androidx.compose.ui.platform.UriHandler

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

import timber.log.Timber

class InstagramLinkClick(
    private val analyticsHelper: AnalyticsHelper,
    private val uriHandler: UriHandler,
) : () -> Unit {
    override fun invoke() {
        analyticsHelper.buttonClickV2(Page.MainView.route, "btnInstagram")
        // No app or browser may be able to handle the link
        try {
            uriHandler.openUri("https://www.instagram.com/sample_profile")
        }
        catch (e: ActivityNotFoundException) {
            // The failure is only logged. The click returns normally and nothing is opened.
            Timber.e(e)
        }
    }
}
