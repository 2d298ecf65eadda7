/*
 * Shows a near-full-screen dialog for reviewing generated moves: tab and player selectors, a pager
 * of move or text pages, refresh and move-option controls once moves are generated, a row of
 * quality statistics, and a close button. The caller passes in the lists, flags and callbacks,
 * while a Hilt view model holds per-player state that the pages and controls read. The pager page
 * is kept in step with either the selected player (when there are two players) or the selected tab
 * (otherwise), in both directions. ValuesViewer and ValueViewer draw the accuracy and the green,
 * yellow and red counts as coloured boxes.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toColor
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Divider
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_add_game.domain.data.GenerationStats
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScopeFakeImpl
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun DialogGenerateInfo(
    isSubscribed: Boolean,
    spieler: List<Spieler>,
    moves: List<ScoreSheetHalfMove>,
    currentPlayer: Int,
    stats: GenerationStats,
    currentHalfMove: Int,
    maxSupportedRedoMove: State<Int>,
    notationType: NotationType,
    moveOptions: List<MoveOption>,
    generated: Boolean,
    autoRefreshActive: Boolean,
    loading: Boolean,
    changes: Boolean,
    dialogInvalidate: State<Int>,
    setToMove: (Int, Int) -> Unit,
    showDialog: Boolean,
    isRefreshingMoves: Boolean,
    canRefreshMoves: Boolean,
    toggleAutoRefresh: () -> Unit,
    onSelectPlayer: (Int) -> Unit,
    onDismiss: () -> Unit,
    onRefreshMoves: () -> Unit,
    onSelectMoveOption: (MoveOption, Boolean) -> Unit,
    onSkipField: () -> Unit,
    onShowSubscriptionSheet: () -> Unit
) {
    // A single scroll state is passed to every pager page, so all pages share one scroll position.
    val scrollState = rememberScrollState()
    val model: DialogGenerateInfoViewModel = hiltViewModel()
    // The key never changes, so load runs once when this composable enters composition; a later
    // change of generated does not reload.
    LaunchedEffect(true) {
        model.load(generated)
    }
    // This re-runs whenever the spieler list changes by equality, pushing the new player data into
    // the view model.
    LaunchedEffect(spieler) {
        model.reload(spieler)
        Timber.d("RELOAD PLAYER ${spieler.firstOrNull()?.notationHalfMove}")
    }
    // When the caller's player differs from the model's, the position is carried across: the old
    // player's notation index becomes an absolute half-move, the player is switched, then that
    // half-move becomes the new player's notation index. halfMove must be read before
    // updateSelectedPlayer, because that call changes model.currentPlayer.
    LaunchedEffect(currentPlayer) {
        if (currentPlayer != model.selectedPlayer) {
            val halfMove = model.currentPlayer.notationHalfMoveToHalfMove(model.currentPlayer.notationHalfMove)
            model.updateSelectedPlayer(currentPlayer)
            model.currentPlayer.notationHalfMove = model.currentPlayer.halfMoveToNotationHalfMove(halfMove)
        }
    }
    // There are two pages only after generation; before it, the pager has a single page even with
    // two players.
    val pagerState = rememberPagerState(pageCount = {
        if (generated) 2 else 1
    })
    // Remembered outside the showDialog branch, so the chosen tab survives closing and reopening
    // the dialog while this composable stays composed.
    var selectedTab = remember { mutableStateOf(AddGameTab.MOVES) }
    if (showDialog) {
        // The scope lives inside the showDialog branch, so hiding the dialog cancels any pending
        // page scrolls.
        val coroutineScope = rememberCoroutineScope()
        // Runs for the initial page and after each page change. With two players, page 0 selects
        // P1 and page 1 selects P2; otherwise the page index is mapped to a tab.
        LaunchedEffect(pagerState.currentPage) {
            Timber.d("PAGE CHANGED: ${pagerState.currentPage}")
            if (spieler.size == 2) {
                onSelectPlayer(pagerState.currentPage)
            } else {
                selectedTab.value = pagerState.currentPage.toAddGameTab()
            }
        }

        // Turning off the platform width lets the modifiers size the dialog. widthIn caps at 700dp
        // before fillMaxWidth takes 95%, so a 1000dp screen gives 665dp and a 400dp screen gives
        // 380dp. All content sits in the title slot, and the confirm button is empty.
        AlertDialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
            modifier = Modifier.widthIn(max = 700.dp).fillMaxHeight(0.95f).fillMaxWidth(0.95f),
            confirmButton = {},
            title = {
                val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                val callback = remember {
                    // Created enabled and remembered, so the same instance that is added is later
                    // removed.
                    object : androidx.activity.OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            onDismiss()
                        }
                    }
                }

                // Route system back presses to onDismiss while the dialog is shown
                DisposableEffect(dispatcher) {
                    dispatcher?.addCallback(callback)
                    onDispose { callback.remove() }
                }

                if (loading) {
                    // Back presses still dismiss the dialog while loading, because the callback is
                    // registered above.
                    LoadingScreen()
                } else {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The Texts tab is offered only after generation. With two players the
                            // pager pages are players, so a tab click changes only selectedTab;
                            // otherwise the pager scrolls to the tab's ordinal, which must equal
                            // its page index.
                            AddGameTabOptions(
                                if (generated) arrayOf(
                                    Pair(stringResource(SharedRes.strings.generate_info_moves), AddGameTab.MOVES),
                                    Pair(stringResource(SharedRes.strings.generate_info_texts), AddGameTab.TEXTS)
                                ) else arrayOf(Pair(stringResource(SharedRes.strings.generate_info_moves), AddGameTab.MOVES)),
                                selectedTab.value,
                                { tab ->
                                    selectedTab.value = tab
                                    if (spieler.size != 2) {
                                        coroutineScope.launch {
                                            pagerState.scrollToPage(tab.ordinal)
                                        }
                                    }
                                }
                            )
                            if (spieler.size == 2) {
                                // Selecting a player notifies the caller and scrolls the pager;
                                // the page effect above then calls onSelectPlayer again with the
                                // same index.
                                AddGamePlayerOptions(
                                    arrayOf(
                                        Pair("P1", 0),
                                        Pair("P2", 1)
                                    ),
                                    currentPlayer,
                                    { selectedPlayer ->
                                        onSelectPlayer(selectedPlayer)
                                        coroutineScope.launch {
                                            pagerState.scrollToPage(selectedPlayer)
                                        }
                                    }
                                )
                            }
                        }
                        Spacer(Modifier.height(MaterialTheme.spacing.small))
                        // Read once per composition and shared by the pager pages and the move
                        // controls below, so they all show the same player.
                        val player = model.currentPlayer
                        // Reading dialogInvalidate in the page recomposes it when the dialog is
                        // invalidated. With two players the page is the player and selectedTab picks
                        // moves or texts; otherwise the page itself is the tab.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.weight(1f),
                        ) { page ->
                            DialogGenerateInfoPageContent(
                                scrollState, model, dialogInvalidate, spieler, player, currentHalfMove,
                                maxSupportedRedoMove, selectedTab, setToMove
                            ).invoke(this, page)
                        }
                        // The refresh row and the options viewer are extensions on ShowcaseScope;
                        // a new instance is created on every recomposition.
                        val showcaseScope: ShowcaseScope = ShowcaseScopeFakeImpl()
                        if (generated) {
                            // The label is the final notation of the current half-move only when
                            // the index is inside moves and the player's slot is filled. For
                            // example, with 10 moves and currentHalfMove 10, it is the empty
                            // string and moves is never indexed.
                            val moveIndexBackdropLabel = if (
                                currentHalfMove < moves.size &&
                                !player.isEmptyMove(player.notationHalfMove)
                            ) {
                                moves[currentHalfMove].finalMoveNotation
                            } else ""
                            Column(
                                horizontalAlignment = Alignment.Start
                            ) {
                                showcaseScope.RefreshActionsRow(
                                    isRefreshingMoves,
                                    autoRefreshActive,
                                    toggleAutoRefresh
                                )

                                Spacer(Modifier.height(MaterialTheme.spacing.small))
                                // Options are shown only for an in-range half-move; the
                                // empty-options flag is true when the index is in range but no
                                // options exist. A selection also reports whether the current
                                // notation slot is empty.
                                showcaseScope.MoveOptionsViewer(
                                    model.invalidate,
                                    if (currentHalfMove < moves.size) moveOptions else emptyList(),
                                    player.getMovesForUI(),
                                    player.notationHalfMove,
                                    moveIndexBackdropLabel,
                                    moveOptions.isEmpty() && currentHalfMove < moves.size,
                                    true,
                                    model.canRefresh,
                                    notationType,
                                    { moveOption ->
                                        onSelectMoveOption(moveOption, player.isEmptyMove(player.notationHalfMove))
                                    },
                                    {
                                        // Refresh is gated on the view model's canRefresh, so the
                                        // callback does not fire while the model disallows it.
                                        if (model.canRefresh) onRefreshMoves()
                                    },
                                    { onSkipField() },
                                    model::onInsertField,
                                    model::onDeleteMove
                                )
                                RvS_Divider(horizontal = true)
                            }
                        } else {
                            Spacer(Modifier.height(MaterialTheme.spacing.small))
                        }
                        // The statistics row is always shown; before generation every box shows a
                        // dash.
                        ValuesViewer(stats, generated)

                        // Close button
                        Spacer(Modifier.height(MaterialTheme.spacing.small))
                        RvS_Button(
                            text = stringResource(SharedRes.strings.generate_info_close),
                            modifier = Modifier,
                            onClick = onDismiss,
                            testTag = "btnClose",
                        )
                    }
                }
            },
        )
    }
}

@Composable
fun ValuesViewer(
    stats: GenerationStats,
    generated: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Accuracy is a fraction scaled to a percentage and truncated by toInt, so 0.876 shows as
        // 87%.
        ValueViewer(
            text = if(generated)"${(stats.accuracy * 100).toInt()}%" else "-",
            backgroundColor = MaterialTheme.colorScheme.primary,
            color = MaterialTheme.colorScheme.onPrimary,
            borderColor = MaterialTheme.colorScheme.outline
        )
        // The green, yellow and red counts use core toColor at the fixed levels 0.8, 0.5 and 0.1
        // for their backgrounds, with dark text on the first two and white text on red.
        ValueViewer(
            text = if(generated)"${stats.green}" else "-",
            backgroundColor = (0.8f).toColor(),
            color = Color(red = 0.173f, green = 0.424f, blue = 0.00f),
            borderColor = MaterialTheme.colorScheme.outline
        )
        ValueViewer(
            text = if(generated)"${stats.yellow}" else "-",
            backgroundColor = (0.5f).toColor(),
            color = Color(red = 0.384f, green = 0.384f, blue = 0.00f),
            borderColor = MaterialTheme.colorScheme.outline
        )
        ValueViewer(
            text = if(generated)"${stats.red}" else "-",
            backgroundColor = (0.1f).toColor(),
            color = Color.White,
            borderColor = MaterialTheme.colorScheme.outline
        )
    }
}

@Composable
fun ValueViewer(
    text: String,
    backgroundColor: Color,
    color: Color,
    borderColor: Color
) {
    // Padding comes before the size, so the vertical spacing sits outside the 70x30dp box. Clip
    // comes before background, so the fill follows the rounded corners.
    Box(
        modifier = Modifier
            .padding(vertical = MaterialTheme.spacing.small)
            .width(70.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
