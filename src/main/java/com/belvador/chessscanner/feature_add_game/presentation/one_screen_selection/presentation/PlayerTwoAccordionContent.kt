/*
 * Composable wrapper that builds the player-two accordion by handing AccordionLayout a fixed
 * label, PLAYER_2, that player's sheets, the current expanded value and callbacks into the view
 * model. Scrolling goes through ScrollByLambda with coroutineScope and scrollState. Replacement
 * scans go through startReplaceScan with the separate coroutine scope, the activity and the
 * launcher.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionLayout
import kotlinx.coroutines.CoroutineScope

class PlayerTwoAccordionContent(
    private val viewModel: OneScreenSelectionViewModel,
    private val expanded: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val coroutine: CoroutineScope,
    private val activity: Activity,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    /**
     * Because expanded.value is read during composition, a change to the expanded state recomposes
     * this layout with the new value.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) = AccordionLayout(
        "2b",
        OneScreenSelectionViewModel.Player.PLAYER_2,
        viewModel.sheetsP2,
        expanded.value,
        viewModel.firstTimeManualLayout,
        viewModel::onSetAutomatically,
        viewModel::onSetManual,
        ScrollByLambda(coroutineScope, scrollState),
        viewModel::onChangedLayout,
        { player, index -> viewModel.detectMoveGrid(player, index) },
        viewModel::onApplyChanges,
        { player, index -> startReplaceScan(coroutine, viewModel, activity, scannerLauncher, player, index) },
        viewModel::layoutHelpShown,
        remember(expanded) { ExpandedTextSetter(expanded) },
        remember(expanded) { ClearExpandedAction(expanded) }
    )
}
