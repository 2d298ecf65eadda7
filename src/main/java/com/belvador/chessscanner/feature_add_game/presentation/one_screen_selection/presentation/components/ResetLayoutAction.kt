/*
 * Discards local edits by restoring the layout saved on the sheet into the shared state, then
 * rebuilding the anchor list from it.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

private class ResetLayoutAction(
    private val sheetLayout: LayoutProfileDataV2,
    private val sheet: OneScreenSheet,
    private val setChanges: (Boolean) -> Unit,
    private val localLayout: MutableState<LayoutProfileDataV2>,
    private val layoutAnchors: MutableState<List<LayoutAnchor>>,
) : () -> Unit {
    override fun invoke() {
        localLayout.value = sheetLayout.copy()
        // Anchors are rebuilt after the reset so they match the restored layout.
        recreateLayoutAnchors(localLayout, layoutAnchors)

        // The changes flag is cleared only when a manual layout result exists; otherwise it is
        // left unchanged.
        if (sheet.manualLayoutResult != null)
            setChanges(false)
    }
}
