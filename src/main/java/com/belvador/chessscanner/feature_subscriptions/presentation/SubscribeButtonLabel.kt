/*
 * Holds the localized subscribe label for a button. Its invoke operator extends RowScope, so it
 * can be called only from inside a row content block.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal object SubscribeButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(SharedRes.strings.subscribe))
    }
}
