/*
 * Renders the automatic layout-detection error of a sheet as a rounded card in the error-container
 * colours, with the message centred. A retry button is added only when the error type is
 * NO_INTERNET_CONNECTION, and its click goes straight to onRetry, so the caller decides what
 * retrying does. Being an extension on AnimatedVisibilityScope, it can only be called from inside
 * an AnimatedVisibility content block.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutErrorType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

@Composable
private fun AnimatedVisibilityScope.ErrorSheetContent(
    sheet: OneScreenSheet,
    onRetry: () -> Unit
) {
    // The horizontal padding keeps the card off the screen edges, and the onErrorContainer content
    // colour is inherited by the text and button inside.
    Surface(
        modifier = Modifier
            .padding(horizontal = MaterialTheme.spacing.medium),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null message becomes empty text rather than hiding the card, so a no-connection
            // error without a message still shows the retry button.
            Text(
                text = sheet.errorAutomatically ?: "",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // Any other error type, or a null type, shows the message alone.
            if (sheet.errorTypeAutomatically == DetectLayoutErrorType.NO_INTERNET_CONNECTION) {
                ElevatedButton(
                    onClick = onRetry,
                    colors = ButtonDefaults.elevatedButtonColors(containerColor = 
                        MaterialTheme.colorScheme.error, contentColor = 
                        MaterialTheme.colorScheme.onError)
                ) {
                    Text(text = stringResource(R.string.retry))
                }
            }
        }
    }
}
