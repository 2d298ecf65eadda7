/*
 * Shows a centered title above four subscription benefits, each drawn as its own rounded, raised
 * card. Each label is looked up from the shared string resources, and every card is built by the
 * private BenefitCard helper. The outer column puts a small gap between the title and the list.
 * The inner column puts a medium gap between the cards.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun Benefits() {
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(SharedRes.strings.benefits),
            style = MaterialTheme.typography.titleMedium,
        )
        // The inner column aligns the cards to the start edge instead of centering them, and
        // spaces them wider than the title gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            BenefitCard(stringResource(SharedRes.strings.benefit_pro_generation))
            BenefitCard(stringResource(SharedRes.strings.benefit_scan_second_player))
            BenefitCard(stringResource(SharedRes.strings.benefit_pgn_export))
            BenefitCard(stringResource(SharedRes.strings.benefit_open_in_lichess_and_chesscom))
        }
    }
}

@Composable
private fun BenefitCard(text: String) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        shadowElevation = 4.dp,
    ) {
        // fillMaxWidth stretches each text to the widest space the column allows, so all cards
        // share one width whatever their text length.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.medium)
        )
    }
}
