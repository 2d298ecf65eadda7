/*
 * Shows a round number as text through the shared round_x string, passing the number as its format
 * argument. Content extends RowScope so RoundChipItem can use it in a chip's label.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

internal class RoundLabel(
    private val round: Int
) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(SharedRes.strings.round_x, round)
        )
    }
}
