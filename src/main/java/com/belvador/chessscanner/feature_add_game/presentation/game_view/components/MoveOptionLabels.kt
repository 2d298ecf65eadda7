/*
 * Two composables that each show one localized caption for a move-editing option. Both read the
 * caption from the shared string resources through the app's stringResource helper, and they take
 * no input and hold no state.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Caption for inserting a move before the current field, the counterpart of InsertMoveAfterLabel.
 */
@Composable
internal fun InsertMoveBeforeLabel() {
    Text(stringResource(SharedRes.strings.insert_move_before))
}

/**
 * Caption for deleting the current move.
 */
@Composable
internal fun DeleteMoveLabel() {
    Text(stringResource(SharedRes.strings.delete_move))
}
