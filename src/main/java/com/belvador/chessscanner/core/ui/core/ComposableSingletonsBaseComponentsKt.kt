/*
 * Holds one prebuilt composable lambda, created once inside an object, for use as lazy list item
 * content.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsBaseComponentsKt {
    /**
     * Renders only a bold space.
     */
    internal val `lambda_1` : @Composable() (LazyItemScope.() -> Unit) = {
        Text(
            text = " ",
            fontWeight = FontWeight.Bold,
        )
    }
}
