/*
 * Lays out the one-screen game setup form: accordions for each player's scoresheets and their
 * layouts, then notation, last move and extra options, followed by a notation card, a generation
 * type picker and the generate and skip buttons. One remembered `selected` id decides which
 * accordion is open, so expanding one collapses the others, and accordions given the same id open
 * and close together. Scans go through startScan and startReplaceScan, which launch the view
 * model's scan calls in the `coroutine` scope. The generate button is enabled only when every
 * sheet is ready and the notation and last move are settled.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.CardOtherNotation
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionAdditionalOptions
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionLastMove
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionLayout
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionNotation
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionSheets
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.GenerationTypeSelection
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Accordions share the `selected` id: "1" sheets, "2" layout, "3" notation, "4" last move, "5" more
 * options; an empty string collapses all. Extends ColumnScope so the spacers below can take weights.
 */
@Composable
internal fun ColumnScope.OneScreenSelectionScreenContent(
    viewModel: OneScreenSelectionViewModel,
    globalViewModel: GlobalViewModel,
    showcaseScope: ShowcaseScope,
    errorNotation: Boolean,
    processingOneOfTheFirstSheets: Boolean,
    coroutine: CoroutineScope,
    activity: Activity,
    scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    analyticsHelper: AnalyticsHelper,
    addGameViewModel: AddGameViewModel,
) {
    // Id of the accordion that is currently expanded
    var selected by remember { mutableStateOf("1") }
    // Recomputed from viewModel.lastMove on each recomposition; it feeds the last-move accordion,
    // and a null result keeps canContinue false, which disables the generate button.
    val move = viewModel.getMove(viewModel.lastMove)

    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
        modifier = Modifier.padding(vertical = MaterialTheme.spacing.small),
    ) {
        // Player 1's sheets accordion, open by default because `selected` starts at "1". Its scan
        // callback receives the player from the accordion and launches the view model's scan
        // through startScan.
        showcaseScope.AccordionSheets(
            "1",
            selected,
            viewModel.shouldShowSheetHint(),
            OneScreenSelectionViewModel.Player.PLAYER_1,
            viewModel.sheetsP1,
            showSheetRemoveDialog = viewModel::showSheetRemoveDialog,
            startScan = { player -> startScan(coroutine, viewModel, activity, scannerLauncher, player) },
            onHideSheetHint = HideSheetHintAction(viewModel),
            onShowHint = ShowSheetHintAction(viewModel),
            onExpand = { selected = it },
            onCollapse = { selected = "" },
        )
        // Player 2's sheets only appear once player 1 has a sheet. This accordion reuses id "1",
        // so it opens and closes together with player 1's. The hint is forced off so it only shows
        // on player 1's accordion. Player 2's sheets need a subscription (PlayerSheetClickAction).
        AnimatedVisibility(visible = viewModel.sheetsP1.isNotEmpty()) {
            // The paywall flag is true whenever the user is not subscribed, and scans for this
            // player go through PlayerSheetClickAction rather than startScan.
            showcaseScope.AccordionSheets(
                "1",
                selected,
                false,
                OneScreenSelectionViewModel.Player.PLAYER_2,
                viewModel.sheetsP2,
                paywall = !globalViewModel.isSubscribed(),
                showSheetRemoveDialog = viewModel::showSheetRemoveDialog,
                startScan = PlayerSheetClickAction(globalViewModel, viewModel, coroutine, activity, scannerLauncher),
                onHideSheetHint = HideSheetHintAction(viewModel),
                onExpand = { selected = it },
                onCollapse = { selected = "" },
            )
        }
        // Layout accordion for player 1's sheets. The scroll callback animates the outer
        // scrollState by the given amount in `coroutineScope`, which is separate from the
        // `coroutine` scope used for scans. The replace callback rescans the sheet at the given
        // index for the given player.
        AccordionLayout(
            "2",
            OneScreenSelectionViewModel.Player.PLAYER_1,
            viewModel.sheetsP1,
            selected,
            viewModel.firstTimeManualLayout,
            viewModel::onSetAutomatically,
            viewModel::onSetManual,
            { coroutineScope.launch { scrollState.animateScrollBy(it) } },
            viewModel::onChangedLayout,
            { player, index -> viewModel.detectMoveGrid(player, index) },
            viewModel::onApplyChanges,
            { player, index -> startReplaceScan(coroutine, viewModel, activity, scannerLauncher, player, index) },
            viewModel::layoutHelpShown,
            { selected = it },
            { selected = "" },
        )
        // Shown only when both players have sheets. It reuses id "2", so both layout accordions
        // expand together and receive the same callbacks, differing only in player and sheet list.
        AnimatedVisibility(visible = viewModel.sheetsP1.isNotEmpty() && viewModel.sheetsP2.isNotEmpty()) {
            AccordionLayout(
                "2",
                OneScreenSelectionViewModel.Player.PLAYER_2,
                viewModel.sheetsP2,
                selected,
                viewModel.firstTimeManualLayout,
                viewModel::onSetAutomatically,
                viewModel::onSetManual,
                { coroutineScope.launch { scrollState.animateScrollBy(it) } },
                viewModel::onChangedLayout,
                { player, index -> viewModel.detectMoveGrid(player, index) },
                viewModel::onApplyChanges,
                { player, index -> startReplaceScan(coroutine, viewModel, activity, scannerLauncher, player, index) },
                viewModel::layoutHelpShown,
                { selected = it },
                { selected = "" },
            )
        }
        // Receives the whole view model along with errorNotation from the caller, so a notation
        // error shown here also disables the generate button below.
        AccordionNotation(
            "3",
            viewModel,
            errorNotation,
            viewModel.notationInfo,
            selected,
            { selected = it },
            { selected = "" },
        )
        // The last move shown here is the `move` computed above. Edits go to
        // viewModel.updateLastMove, and the accordion also gets the processing flag and whether
        // notation changes still need applying.
        AccordionLastMove(
            "4",
            move,
            viewModel.lastMove,
            processingOneOfTheFirstSheets,
            viewModel.notationNeedsToBeApplied(),
            viewModel.sheetsP1,
            selected,
            { viewModel.updateLastMove(it) },
            { selected = it },
            { selected = "" },
        )
        // The extra options accordion receives the subscription status and forwards engine toggles
        // to the view model.
        AccordionAdditionalOptions(
            "5",
            viewModel.sheetsP1,
            viewModel.useEngine,
            globalViewModel.isSubscribed(),
            viewModel::toggleEngineUsage,
            selected,
            { selected = it },
            { selected = "" },
        )
    }

    // Remembered without keys, so the derived state is created once and then recalculated only
    // when the state read inside DetectedOtherNotationCheck changes. The same State object goes to
    // GenerateGameAction, so a click reads its current value instead of a value captured at
    // composition.
    val detectedOtherNotation = remember { derivedStateOf(DetectedOtherNotationCheck(viewModel)) }
    CardOtherNotation(viewModel, detectedOtherNotation.value)
    // This spacer and the one below both have weight 1f, so the leftover column height is split
    // evenly above and below the generation type picker. For example, 200 px of free space gives
    // 100 px to each.
    Spacer(Modifier.weight(1f))
    // The picker is enabled once player 1 has a sheet. The paywall flag is the inverse of the
    // subscription status, and changes go to a lambda that holds both view models.
    GenerationTypeSelection(
        viewModel.selectedGenerationType,
        viewModel.sheetsP1.isNotEmpty(),
        !globalViewModel.isSubscribed(),
        Modifier.padding(vertical = MaterialTheme.spacing.small),
        GenerationTypeChangedLambda(viewModel, globalViewModel),
    )
    Spacer(Modifier.weight(1f))
    // The row fills the width and the generate button takes all of it through weight 1f.
    Row(
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = MaterialTheme.spacing.small),
    ) {
        // Sheets of player 1 exist, no sheet is faulty, busy or has unsaved layout changes,
        // and the notation and last move are settled
        val canContinue = viewModel.sheetsP1.isNotEmpty() &&
            viewModel.sheetsP1.none { it.hasAnyError() || it.loading || it.changesInLayout } &&
            viewModel.sheetsP2.none { it.hasAnyError() || it.loading || it.changesInLayout } &&
            !errorNotation &&
            !viewModel.notationNeedsToBeApplied() &&
            move != null
        // For example, if one player 2 sheet is still loading, canContinue is false and the button
        // stays disabled even when everything else is valid.
        Button(
            onClick = GenerateGameAction(viewModel, analyticsHelper, addGameViewModel, detectedOtherNotation),
            modifier = Modifier.weight(1f),
            enabled = canContinue,
            content = `ComposableSingletons$OneScreenSelectionScreenKt`.lambda_2,
        )
    }
    // The skip button asks less than generate does. It only requires that no sheet is loading or
    // has unsaved layout changes, so sheet errors, a notation error or a missing last move do not
    // disable it.
    val noSheetBusy = viewModel.sheetsP1.none { it.loading || it.changesInLayout } &&
        viewModel.sheetsP2.none { it.loading || it.changesInLayout }
    OutlinedButton(
        onClick = SkipGameGenerationAction(analyticsHelper, viewModel, addGameViewModel),
        modifier = Modifier.fillMaxWidth(),
        enabled = noSheetBusy,
        content = `ComposableSingletons$OneScreenSelectionScreenKt`.lambda_3,
    )
}

/**
 * Wraps the view model's scan start in scope.launch, so a non-suspending UI callback can start it.
 * The work is cancelled together with the scope.
 */
internal fun startScan(
    scope: CoroutineScope,
    state: OneScreenSelectionViewModel,
    activity: Activity,
    scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    player: OneScreenSelectionViewModel.Player
) {
    scope.launch {
        state.startScan(activity, player, scannerLauncher)
    }
}

/**
 * Same as startScan, but it passes the index of the sheet to replace, as supplied by the layout
 * accordion.
 */
internal fun startReplaceScan(
    scope: CoroutineScope,
    state: OneScreenSelectionViewModel,
    activity: Activity,
    scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    player: OneScreenSelectionViewModel.Player,
    index: Int
) {
    scope.launch {
        state.startReplaceScan(activity, player, index, scannerLauncher)
    }
}
