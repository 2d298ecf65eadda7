/*
 * Renders one player's move-grid section as a collapsible accordion whose header sums up the
 * layout state of all that player's sheets and whose body stacks one SheetLayoutView per sheet.
 * Each header value is recomputed from the sheets list on every recomposition. Each per-sheet
 * callback is wrapped to carry the player and the sheet's list index, and most of them set or
 * clear the sheet's changed flag through onChangedLayout. A local help-dialog flag is shared by
 * the sheet views and the dialog drawn after the accordion.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.Player
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.Accordion
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.SheetLayoutView
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.layout.DialogExample
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlin.math.floor

/**
 * firstTimeManualLayout is passed as State and read inside the manual click handler, so the value
 * checked is the one current at click time.
 */
@Composable
fun AccordionLayout(
    id: String,
    player: Player,
    sheets: List<OneScreenSheet>,
    expanded: String,
    firstTimeManualLayout: State<Boolean>,
    onSetAutomatically: (Player, Int) -> Unit,
    onSetManual: (Player, Int) -> Unit,
    scrollBy: (Float) -> Unit,
    onChangedLayout: (OneScreenSheet, Boolean) -> Unit,
    detectMoveGrid: (Player, Int) -> Unit,
    onApplyChanges: (Player, Int, LayoutProfileDataV2, () -> Unit) -> Unit,
    onStartReplaceScan: (Player, Int) -> Unit,
    onHelpShown: () -> Unit,
    onExpand: (String) -> Unit,
    onCollapse: () -> Unit,
) {
    // Help dialog state
    var showHelpDialog by remember { mutableStateOf(false) }

    val isPlayer1 = player == Player.PLAYER_1
    // The title becomes the accordion key, either "layout1" or "layout2".
    val title = "layout${if (isPlayer1) 1 else 2}"
    val description = if (isPlayer1) {
        stringResource(SharedRes.strings.one_screen_move_grid)
    } else {
        stringResource(SharedRes.strings.one_screen_move_grid_player_2)
    }

    // Calculate status text and flags
    val hasPendingChanges = sheets.any { it.changesInLayout }
    // When any sheet has pending changes, this text takes the place of the progress text in the
    // header.
    val pendingStatus = when {
        hasPendingChanges -> stringResource(SharedRes.strings.one_screen_pending_changes)
        else -> null
    }
    // Only the first loading sheet whose progress is not -1f is shown, and progress is read as a
    // fraction: 0.456 gives floor(45.6) = 45, shown as "45%".
    val progress = sheets.firstOrNull { it.loading && it.progress != -1f }
        ?.let { "${floor(it.progress * 100).toInt()}%" }

    // A layout type is flagged when a sheet using it is idle and still has errors,
    // is not processed yet or has pending layout changes.
    val autoExpanded =
        sheets.any { !it.loading && it.inputType == LayoutInputType.AUTOMATICALLY && (it.hasAnyError() || !it.isProcessed() || it.changesInLayout) }
    val manualExpanded =
        sheets.any { !it.loading && it.inputType == LayoutInputType.MANUAL && (it.hasAnyError() || !it.isProcessed() || it.changesInLayout) }

    // The isNotEmpty check is needed because none and all both return true for an empty list,
    // which would show a checkmark with no sheets.
    val requiredCompleted =
        sheets.isNotEmpty() && sheets.none { it.loading || it.changesInLayout } && sheets.all { it.isProcessed() }
    // A sheet counts as an error when it is loading and its progress is exactly -1f or exactly 1f.
    // A -1f sheet is skipped by the progress text, so it shows no percentage.
    val error = sheets.any { it.loading && (it.progress == -1f || it.progress == 1f) }

    Accordion(
        id = id,
        key = title,
        title = description,
        rightTitle = pendingStatus ?: progress,
        warn = autoExpanded || manualExpanded,
        checkmark = requiredCompleted,
        error = error,
        expandedContainer = expanded,
        enabled = sheets.isNotEmpty(),
        onCollapse = onCollapse,
        onExpand = onExpand,
    ) {
        Column {
            // The index passed to every callback is the sheet's position in this player's list, so
            // it follows the order of sheets.
            sheets.forEachIndexed { index, sheet ->
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(top = MaterialTheme.spacing.small)
                    )
                }
                SheetLayoutView(
                    sheet = sheet,
                    changes = sheet.changesInLayout,
                    onShowHelp = { showHelpDialog = true },
                    setChanges = { changed -> onChangedLayout(sheet, changed) },
                    onSetAutomatically = {
                        if (sheet.inputType != LayoutInputType.AUTOMATICALLY) {
                            // The sheet is marked as changed only when the input type actually
                            // switches, so choosing the current type again leaves the flag as it
                            // was.
                            onChangedLayout(sheet, true)
                        }
                        onSetAutomatically(player, index)
                    },
                    onSetManual = {
                        // Switching to manual shows the help dialog the first time
                        if (sheet.inputType != LayoutInputType.MANUAL) {
                            onChangedLayout(sheet, true)
                        }
                        if (firstTimeManualLayout.value) {
                            // The dialog opens and onHelpShown runs before onSetManual, and only
                            // while firstTimeManualLayout is true.
                            showHelpDialog = true
                            onHelpShown()
                        }
                        onSetManual(player, index)
                    },
                    onScroll = scrollBy,
                    onRetry = {
                        detectMoveGrid(player, index)
                        onChangedLayout(sheet, false)
                    },
                    onApplyChanges = { layout ->
                        onApplyChanges(player, index, layout) {
                            // The changed flag is cleared only if the caller runs this callback,
                            // so an apply that never completes leaves the sheet marked as pending.
                            onChangedLayout(sheet, false)
                        }
                    },
                    onStartReplaceScan = { onStartReplaceScan(player, index) },
                )
            }
        }
    }

    // Help dialog
    DialogExample(
        showDialog = showHelpDialog,
        onDismiss = { showHelpDialog = false },
    )
}
