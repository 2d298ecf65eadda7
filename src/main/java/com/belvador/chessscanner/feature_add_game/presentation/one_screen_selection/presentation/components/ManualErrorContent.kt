/*
 * Shows the manual-layout error of a sheet as centred text in a padded column, with no card
 * surface and no retry action, unlike the automatic error content.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

/**
 * Displays the manual layout error message of [sheet], centered, or an empty
 * text when there is none.
 */
@Composable
private fun ManualErrorContent(sheet: OneScreenSheet, ) {
    Column(
        modifier = Modifier
            .padding(MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Null falls back to an empty string, so the column still holds a full-width Text when
        // there is no error.
        val textError = sheet.errorManual ?: ""

        // fillMaxWidth makes TextAlign.Center centre wrapped lines across the whole column rather
        // than within the text's own width.
        Text(
            text = textError,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
