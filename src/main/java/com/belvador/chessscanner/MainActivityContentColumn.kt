/*
 * Builds the column of floating action buttons on the main screen, and only when showFab is true.
 * Each button's visibility follows the selected tab in the global view model, scaling in and out
 * as the tab changes. Clicks become FabEvent values emitted on the shared flow from the given
 * coroutine scope, so whatever collects that flow reacts to them. The add button is also
 * registered with showcaseScope as showcase step 1.
 */
package com.belvador.chessscanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * showFab is fixed when the instance is built, while the tab and hasGames checks below read the
 * view model each time invoke composes.
 */
class MainActivityContentColumn(
    private val showFab: Boolean,
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val fabEventFlow: MutableSharedFlow<FabEvent>,
    private val showcaseScope: ShowcaseScope
) {
    @Composable
    operator fun invoke() {
        // When showFab is false nothing is composed at all, not even an empty column.
        if (showFab) {
            // Stack the FABs vertically with a medium gap between them
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                horizontalAlignment = Alignment.Start
            ) {
                // This block is visible only while the games tab is selected.
                // MainActivityContentGames gets the same scope and flow, so its events go out on
                // the same channel as this column's.
                AnimatedVisibility(
                    visible = activity.globalViewModel.selectedTab == Tab.GAMES,
                    enter = scaleIn(),
                    exit = scaleOut()
                ) {
                    MainActivityContentGames(
                        activity,
                        scope,
                        fabEventFlow
                    )
                }

                // The download button needs saved games as well as the games tab. With no games it
                // is left out of composition entirely rather than animated out.
                if (activity.globalViewModel.hasGames) {
                    AnimatedVisibility(
                        visible = activity.globalViewModel.selectedTab == Tab.GAMES,
                        enter = scaleIn(),
                        exit = scaleOut()
                    ) {
                        // Click handling goes to MainActivityDownloadClick, which is built from
                        // the same activity, scope and flow.
                        FloatingActionButton(
                            onClick = MainActivityDownloadClick(activity, scope, fabEventFlow),
                            modifier = Modifier.testTag("fabDownload"),
                            content = {
                                MainActivityDownloadIcon(
                                    activity
                                )
                            }
                        )
                    }
                }

                // Unlike the buttons above, the add button stays on every tab except settings.
                AnimatedVisibility(
                    visible = activity.globalViewModel.selectedTab != Tab.SETTINGS,
                    enter = scaleIn(),
                    exit = scaleOut()
                ) {
                    val message = createMessage(stringResource(SharedRes.strings.showcase_here_you_can_add_a_new_game))
                    // The test tag and the showcase registration for step 1, with its localized
                    // hint, share one modifier chain.
                    val modifier = with(showcaseScope) { Modifier.testTag("fabAdd").showcase(1, message) }

                    FloatingActionButton(
                        onClick = {
                            activity.analyticsHelper.buttonClick(Page.MainView, "fab_add")
                            scope.launch {
                                // emit is a suspending call, so it cannot run directly in onClick
                                // and is launched in scope instead. It suspends if the shared flow
                                // has no buffer room left.
                                fabEventFlow.emit(FabEvent.FabAddClicked)
                            }
                        },
                        modifier = modifier,
                        containerColor = MaterialTheme.colorScheme.primary,
                        content = { Icon(Icons.Default.Add, contentDescription = "add") }
                    )
                }
            }
        }
    }
}
