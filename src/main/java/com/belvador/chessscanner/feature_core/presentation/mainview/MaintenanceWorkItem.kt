/*
 * Renders one maintenance-work card in a lazy grid, picking the entry by index from the list
 * captured at construction.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.feature_core.domain.data.MaintenanceWork

/** @Description ROUTINE - Maintenance Work Item */
internal class MaintenanceWorkItem(
    private val items: List<MaintenanceWork>,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // The index must lie within items.
        CardMaintenanceWork(items[index])
    }
}
