/*
 * Adapts a callback that takes a layout into a no-argument action, for use where a plain () ->
 * Unit is expected.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2

private class ApplyLayoutAction(
    private val onApplyChanges: (LayoutProfileDataV2) -> Unit,
    private val localLayout: MutableState<LayoutProfileDataV2>,
) : () -> Unit {
    override fun invoke() {
        // The state is read when the action is invoked, so edits made after construction are still
        // applied.
        onApplyChanges(localLayout.value)
    }
}
