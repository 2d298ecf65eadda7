/*
 * Shows the skip-move label as a plain Material 3 text, as used by lambda3.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
internal fun SkipMoveLabel() {
    // The text comes from the shared string resources, so the wording follows the active locale.
    Text(stringResource(SharedRes.strings.skip_move))
}
