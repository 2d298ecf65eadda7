/*
 * Draws a "live update" settings row: a title and subtitle with a switch, or an updating label
 * with a loading indicator while moves refresh. The row is registered with the surrounding
 * showcase scope as a highlighted step with its own message. The caller owns both flags and the
 * toggle action, so the composable keeps no state of its own. A preview renders the idle state
 * through a fake scope.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.cardLabelSmall
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScopeFakeImpl
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Declared on ShowcaseScope so the row can use the scope's showcase modifier.
 */
@Composable
fun ShowcaseScope.RefreshActionsRow(
    isRefreshingMoves: Boolean,
    autoRefreshActive: Boolean,
    onToggleAutoRefresh: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(top = MaterialTheme.spacing.smaller)
                .showcase(
                    5,
                    createMessage(stringResource(SharedRes.strings.showcase_generate_info_5b))
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes this inner row take all the width the outer row has left.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This check and the one below must stay in sync: while refreshing, the label and
                // the indicator together replace the whole idle layout, so the switch cannot be
                // used.
                if (isRefreshingMoves) {
                    Text(
                        text = stringResource(SharedRes.strings.live_update_updating),
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    Column {
                        Text(
                            text = stringResource(SharedRes.strings.live_update_title),
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Text(
                            text = stringResource(SharedRes.strings.live_update_subtitle),
                            style = MaterialTheme.typography.cardLabelSmall
                        )
                    }
                }

                if (isRefreshingMoves) {
                    LinearChessLoadingIndicator()
                } else {
                    // The new checked value is ignored and only the toggle callback runs; the
                    // switch moves only once the caller passes an updated autoRefreshActive.
                    Switch(
                        checked = autoRefreshActive,
                        onCheckedChange = { onToggleAutoRefresh() }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RefreshActionsRowPreview() {
    // The fake scope lets the preview compose without a real showcase host.
    val impl = ShowcaseScopeFakeImpl()

    Column(
        modifier = Modifier.padding(top = 30.dp)
    ) {
        // Only the idle case with auto-refresh on is previewed; the refreshing branch is not
        // shown.
        impl.RefreshActionsRow(
            isRefreshingMoves = false,
            autoRefreshActive = true,
            onToggleAutoRefresh = { /* No-op */ }
        )
    }
}
