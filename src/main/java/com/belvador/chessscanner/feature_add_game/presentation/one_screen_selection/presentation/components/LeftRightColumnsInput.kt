/*
 * Composable stepper that adds or removes columns of the sheet layout held in shared state. Plus
 * places a new column to the right of the last one, keeping its vertical offset and height, and
 * minus drops the last column. Each applied step flags a change, assigns a copied layout, and then
 * rebuilds the anchors.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.core.ui.core.RvS_InputNumber
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.LayoutAnchor

import kotlin.math.min

class LeftRightColumnsInput(
    private val localLayout: MutableState<LayoutProfileDataV2>,
    private val setChanges: (Boolean) -> Unit,
    private val layoutAnchors: MutableState<List<LayoutAnchor>>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        RvS_InputNumber(localLayout.value.columns.size, 1, 4, plus = {
            val column = localLayout.value.columns.last()
            // A new column is only added while it still starts inside the sheet
            if (column.relativeOffsetX + column.relativeFieldWidth * 2.3f < 0.95f) {
                // The flag is set only when a column is really appended, so a refused plus leaves
                // it untouched.
                setChanges(true)
                // The next column starts 2.3 widths after the last one's x, and its width is
                // capped at half the room left. For example, a last column at x 0.6 with width
                // 0.15 gives x 0.945 and width min(0.15, 0.0275) = 0.0275.
                localLayout.value = localLayout.value.copy(columns = localLayout.value.columns + LayoutColumnProfileData(
                    column.relativeOffsetX + column.relativeFieldWidth * 2.3f,
                    column.relativeOffsetY,
                    min(
                        column.relativeFieldWidth,
                        (1f - (column.relativeOffsetX + column.relativeFieldWidth * 2.3f)) / 2
                    ),
                    column.relativeFieldHeight,
                ))
                recreateLayoutAnchors(localLayout, layoutAnchors)
            }
        }, minus = {
            setChanges(true)
            localLayout.value = localLayout.value.copy(columns = localLayout.value.columns - localLayout.value.columns.last())
            recreateLayoutAnchors(localLayout, layoutAnchors)
        })
    }
}
