/*
 * Shows an animated card when detectedOtherNotation is true and hides it otherwise. The card says
 * the first sheet seems written in another notation, shows that notation, and offers a button to
 * apply it. CardOtherNotation controls visibility and the card's styling. CardOtherNotationContent
 * reads the first sheet from the view model and wires the button to ApplySuggestedNotation.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun CardOtherNotation(
    viewModel: OneScreenSelectionViewModel,
    detectedOtherNotation: Boolean,
) {
    // The helper is read from the composition local here and passed down as a parameter, so the
    // content composable does not read it itself.
    val analytics = LocalAnalyticsHelper.current

    // On entry the card fades and expands vertically, and on exit it fades and shrinks. The
    // content below slides into place instead of jumping.
    AnimatedVisibility(
        visible = detectedOtherNotation,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = MaterialTheme.spacing.smaller
                ),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.tertiaryContainer,
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
            shadowElevation = 4.dp
        ) {
            CardOtherNotationContent(viewModel, analytics)
        }
    }
}

/**
 * Tells that the first sheet seems written in another notation and offers to apply it.
 */
@Composable
fun CardOtherNotationContent(
    viewModel: OneScreenSelectionViewModel,
    analytics: AnalyticsHelper,
) {
    Column(
        modifier = Modifier.padding(MaterialTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
    ) {
        Text(text = stringResource(SharedRes.strings.one_screen_other_notation_detected))
        // An empty string is shown when there is no first sheet or no detected notation. The text
        // and the button's action both read the same first sheet.
        Text(
            text = viewModel.sheetsP1.firstOrNull()?.getDetectedNotation()?.toUiText() ?: "",
            fontWeight = FontWeight.SemiBold
        )
        // ApplySuggestedNotation implements () -> Unit, so an instance can serve directly as
        // onClick. Aligning it to End puts the button at the right edge of the column.
        Button(onClick = ApplySuggestedNotation(viewModel, analytics), modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(SharedRes.strings.dialog_notation_suggestion_action_apply))
        }
    }
}
