/*
 * Works like the subscribe label, but shows a fixed text that is not looked up from resources.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object TestButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "Test")
    }
}
