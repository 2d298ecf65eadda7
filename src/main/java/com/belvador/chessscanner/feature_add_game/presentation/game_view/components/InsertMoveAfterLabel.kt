/*
 * Shows the insert-move-after label as a plain Material 3 text, as used by lambda4.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
internal fun InsertMoveAfterLabel() {
    // The text comes from the shared string resources, so the wording follows the active locale.
    Text(stringResource(SharedRes.strings.insert_move_after))
}
