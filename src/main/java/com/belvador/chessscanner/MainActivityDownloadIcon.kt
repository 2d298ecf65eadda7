/*
 * Stacks the paywall badge over the download icon in one Box, aligned top-end. isSubscribed() is
 * checked each time this composes, so the badge follows the subscription state whenever the icon
 * recomposes.
 */
package com.belvador.chessscanner

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.ui.core.ImagePaywall

/**
 * The download icon; without a subscription it carries the paywall badge.
 */
@Composable
fun MainActivityDownloadIcon(activity: MainActivity) {
    Box {
        Icon(Icons.Default.Download, contentDescription = "export pgn")
        if (!activity.globalViewModel.isSubscribed()) {
            ImagePaywall(12.dp, (-10).dp, (-10).dp, Modifier.align(Alignment.TopEnd))
        }
    }
}
