/*
 * Draws a card header with the title on the left and an info icon on the right, and below it the
 * details text, which animates in and out with the shared expanded flag. The caller owns the
 * expanded state and this class only reads it, so any toggling happens elsewhere.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * The ColumnScope must be the scope of the Column that calls invoke, because the details animation
 * is issued through it.
 */
class InfoCardContent(private val scope: ColumnScope, val title: String, private val expanded: MutableState<Boolean>, val text:String) {
    /**
     * Adds two children to that column: the header row first, then the animated details.
     */
    @Composable
    operator fun invoke() {
        // SpaceBetween together with fillMaxWidth pushes the title to the start edge and the icon
        // to the end edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "info",
                tint = MaterialTheme.colorScheme.onSecondaryContainer
            )
        }
        // Details are only shown while the card is expanded
        scope.AnimatedVisibility(visible = expanded.value,
            content = { InfoCardDetails(
                text = text
            )}
        )
    }
}
