/*
 * Builds a showcase message whose colors come from the current Material theme, with a smaller font
 * on tablets, and keeps it across recompositions.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

@Composable
fun createMessage(text: String): ShowcaseMessage {
    val tab = isTablet()
    val primary = MaterialTheme.colorScheme.primary
    val onPrimary = MaterialTheme.colorScheme.onPrimary
    // remember has no keys, so the message built on the first composition, including its text and
    // colors, is kept while this call stays in composition.
    return remember {
        ShowcaseMessage(
            text = text,
            textStyle = TextStyle(
                color = onPrimary,
                fontSize = if (tab) 14.sp else 16.sp
            ),
            backgroundColor = primary,
            paddingHorizontal = 18.dp,
            alpha = 20f,
        )
    }
}
