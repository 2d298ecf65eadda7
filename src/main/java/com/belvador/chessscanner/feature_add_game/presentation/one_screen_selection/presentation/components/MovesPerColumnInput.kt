/*
 * Composable stepper for the number of moves per column in the shared sheet layout, given the
 * current value together with 5 and maxMovesPerColumn. Each step flags a change, assigns a copied
 * layout with the count moved by one, and rebuilds the anchors.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.core.ui.core.RvS_InputNumber
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor

class MovesPerColumnInput(
    private val maxMovesPerColumn: Int,
    private val setChanges: (Boolean) -> Unit,
    private val localLayout: MutableState<LayoutProfileDataV2>,
    private val layoutAnchors: MutableState<List<LayoutAnchor>>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only plus calls updateColumnHeights, and it does so before recreateLayoutAnchors runs;
        // minus changes the count without adjusting column heights.
        RvS_InputNumber(localLayout.value.movesPerColumn, 5, maxMovesPerColumn, plus = {
            setChanges(true)
            localLayout.value = localLayout.value.copy(movesPerColumn = localLayout.value.movesPerColumn + 1)
            updateColumnHeights(localLayout)
            recreateLayoutAnchors(localLayout, layoutAnchors)
        }, minus = {
            setChanges(true)
            localLayout.value = localLayout.value.copy(movesPerColumn = localLayout.value.movesPerColumn - 1)
            recreateLayoutAnchors(localLayout, layoutAnchors)
        })
    }
}
