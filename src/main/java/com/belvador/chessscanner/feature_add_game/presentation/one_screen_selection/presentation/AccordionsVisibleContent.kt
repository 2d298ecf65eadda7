/*
 * Composes the accordion block of the one-screen selection flow inside an animated-visibility
 * scope, as a column holding the player 2 sheet accordion built through the showcase scope. The
 * class keeps the view models, the shared expanded-id state, the coroutine scope, the activity and
 * the scanner launcher, and passes them to the accordion as click actions and callbacks. Which
 * accordion is open depends only on the shared MutableState, so a change there shows on the next
 * recomposition.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.Player
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions.AccordionSheets
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the accordion needs, so the composable itself takes only the visibility scope;
 * expanded is shared with the caller and is rewritten by the expand and collapse callbacks below.
 */
internal class AccordionsVisibleContent(
    private val viewModel: OneScreenSelectionViewModel,
    private val globalViewModel: GlobalViewModel,
    private val showcaseScope: ShowcaseScope,
    private val expanded: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val activity: Activity?,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {

    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) = with(visibilityScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // activity must be non-null when this composes, since !! throws otherwise. The scan
            // action is built anew each time this body runs. The paywall flag is the inverse of
            // the subscription status at composition time. onExpand stores the given id in
            // expanded, and onCollapse resets it to "0".
            showcaseScope.AccordionSheets(
                id = "1b",
                expanded = expanded.value,
                player = Player.PLAYER_2,
                startScan = PlayerSheetClickAction(
                        globalViewModel = globalViewModel,
                        viewModel = viewModel,
                        coroutine = coroutineScope,
                        activity = activity!!,
                        scannerLauncher = scannerLauncher
                    ),
                sheets = viewModel.sheetsP2,
                showSheetHint = viewModel.shouldShowSheetHint(),
                onHideSheetHint = HideSheetHintAction(viewModel),
                paywall = !globalViewModel.isSubscribed(),
                showSheetRemoveDialog = viewModel::showSheetRemoveDialog,
                onExpand = { id -> expanded.value = id },
                onCollapse = { expanded.value = "0" }
            )
        }
    }

}
