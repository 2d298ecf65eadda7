/*
 * Shows a dismissible hint card for the sheet. InfoCardSheet draws a bordered Surface in the
 * tertiary colors, sets the content color for its children and hosts InfoCardSheetContent. That
 * content lists a title and four hint strings, then a button. A click on the button reaches
 * InfoCardSheet's wrapper, which logs the hint as read through the analytics helper and then calls
 * the caller's onHide. Whether the card stays hidden is left to that caller.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
internal fun InfoCardSheet(
    modifier: Modifier,
    onHide: () -> Unit
) {
    // The helper is read here, during composition, because a CompositionLocal can't be read inside
    // the click lambda, which runs outside composition; the lambda captures this value instead.
    val analyticsHelper = LocalAnalyticsHelper.current

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.tertiaryContainer,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.tertiary),
        shadowElevation = 4.dp,
    ) {
        // Content inside the sheet uses the onTertiaryContainer color
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onTertiaryContainer
        ) {
            // The wrapper sends the analytics event before it calls the caller's onHide, so the
            // event goes out even if the caller removes this card straight away.
            InfoCardSheetContent(
                onHide = {
                    // Dismissing the sheet counts as the hint being read
                    analyticsHelper.sheetHintRead()
                    onHide()
                }
            )
        }
    }

}

@Preview
@Composable
internal fun InfoCardSheetPreview() {
    // Theme spacing adds top padding around the full-width card, and onHide is a no-op, so
    // dismissing the card in the preview hides nothing.
    Column(
        modifier = Modifier
            .padding(top = MaterialTheme.spacing.large),
        verticalArrangement = Arrangement.Top
    ) {
        InfoCardSheet(
            modifier = Modifier.fillMaxWidth(),
            onHide = {}
        )
    }
}

/**
 * Text of the sheet hint card with the button that hides it for good.
 */
@Composable
internal fun InfoCardSheetContent(onHide: () -> Unit) {
    Column(
        modifier = Modifier.padding(MaterialTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
    ) {
        Text(text = stringResource(SharedRes.strings.sheet_hint_title), style = MaterialTheme.typography.titleMedium)
        Text(text = stringResource(SharedRes.strings.sheet_hint_1))
        Text(text = stringResource(SharedRes.strings.sheet_hint_2))
        Text(text = stringResource(SharedRes.strings.sheet_hint_3))
        Text(text = stringResource(SharedRes.strings.sheet_hint_4))
        // The button sits at the end of the column, and when InfoCardSheet places this content,
        // its click runs that logging wrapper.
        TextButton(onClick = onHide, modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(SharedRes.strings.sheet_hint_do_not_show_again))
        }
    }
}
