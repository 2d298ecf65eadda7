/*
 * Builds the header's action row from AddGameGameViewModel state: a generate-info button, an
 * open-with menu, a help button and a more-options menu. The two icon buttons are tagged as
 * showcase steps 7 and 8 through the ShowcaseScope receiver, so a guided tour can highlight them
 * in order. Actions go back to the view model through method references and lambdas, and
 * subscription status from GlobalViewModel decides what the open-with entries do.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header.MenuMore
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header.MenuOpenWith
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

internal class ShowcaseRowContent(
    private val viewModel: AddGameGameViewModel,
    private val showcase: ShowcaseScope,
    private val globalViewModel: GlobalViewModel,
) {
    @Composable
    fun invoke(rowScope: RowScope) {
        // Evaluated on each recomposition; while currentSheets() is empty, the generate-info
        // button is disabled.
        val hasSheets = viewModel.currentSheets().isNotEmpty()
        // Makes the ShowcaseScope the receiver, so that Modifier.showcase resolves as its
        // extension in the calls below.
        with(showcase) {
            IconButton(
                onClick = viewModel::showGenerateInfo,
                modifier = Modifier.showcase(
                    7,
                    createMessage(stringResource(SharedRes.strings.showcase_game_view_3))
                ),
                enabled = hasSheets,
            ) {
                Icon(imageVector = Icons.Outlined.AutoAwesome, contentDescription = null)
            }
            // The first argument is true for non-subscribers. Each callback checks isSubscribed()
            // again at click time: subscribers open the external site, and everyone else gets the
            // subscription sheet.
            MenuOpenWith(
                !globalViewModel.isSubscribed(),
                onOpenInLichess = {
                    when {
                        globalViewModel.isSubscribed() -> {
                            viewModel.openInLichess()
                        }
                        else -> viewModel.onShowSubscriptionSheet()
                    }
                },
                onOpenInChessCom = {
                    when {
                        globalViewModel.isSubscribed() -> {
                            viewModel.openInChessCom()
                        }
                        else -> viewModel.onShowSubscriptionSheet()
                    }
                }
            )
            // Showcase step 8 follows step 7 on the generate-info button. Both messages come from
            // shared string resources.
            IconButton(
                onClick = viewModel::showHelp,
                modifier = Modifier.showcase(
                    8,
                    createMessage(stringResource(SharedRes.strings.showcase_game_view_3b))
                )
            ) {
                Icon(imageVector = Icons.Outlined.HelpOutline, contentDescription = "help")
            }
            // Passes the view model's current display settings together with their update methods,
            // so any change made in the menu goes straight back to the view model.
            MenuMore(
                boardSize = viewModel.boardSize,
                showLiveUpdate = viewModel.showLiveUpdate,
                showMoveSuggestions = viewModel.showMoveSuggestions,
                showArrows = viewModel.showArrows,
                onUpdateBoardSize = viewModel::updateBoardSize,
                onRotate = viewModel::rotate,
                updateShowLiveUpdate = viewModel::updateShowLiveUpdate,
                updateShowMoveSuggestions = viewModel::updateShowMoveSuggestions,
                updateShowArrows = viewModel::updateShowArrows,
            )
        }

    }
}
