/*
 * Renders one page of a two-page notation view: a sheet viewer placed between two dividers. Each
 * sheet shows a chosen player, picked by page index when exactly two players exist and otherwise
 * always the current player. Both pages pass the same scroll state, invalidate sum, current half
 * move and the current player's notation half move. They differ in when text mode is on and in
 * which handler wraps setToMove.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.belvador.chessscanner.core.ui.core.RvS_Divider
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

/**
 * scrollState is one object passed to both pages, so the two sheets share a single scroll offset.
 */
class DialogGenerateInfoPageContent(
    private val scrollState: ScrollState,
    private val viewModel: DialogGenerateInfoViewModel,
    private val dialogInvalidate: State<Int>,
    private val players: List<Spieler>,
    private val currentPlayer: Spieler,
    private val currentHalfMove: Int,
    private val maxSupportedRedoMove: State<Int>,
    private val selectedTab: MutableState<AddGameTab>,
    private val setToMove: (Int, Int) -> Unit
) {
    /**
     * Only page 0 gets the first branch; any other index, even one above 1, shows the second
     * sheet. With fewer or more than two players, both pages show currentPlayer.
     */
    @Composable
    fun invoke(pagerScope: PagerScope, page: Int) {
        Column(
            modifier =
                Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (page == 0) {
                RvS_Divider(addVerticalPadd = true)
                // weight(1f) gives the sheet all the height left after the two dividers.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // invalidate is the sum of two counters, so a bump in either one changes the
                    // passed value. Reading dialogInvalidate.value here recomposes the page when
                    // that State changes. On this page, text mode needs both two players and the
                    // TEXTS tab.
                    SheetViewerFullV2(
                        scrollState = scrollState,
                        invalidate = viewModel.invalidate + dialogInvalidate.value,
                        spieler =
                            if (players.size == 2) {
                                players[0]
                            } else {
                                currentPlayer
                            },
                        texts = (players.size == 2 && selectedTab.value == AddGameTab.TEXTS),
                        currentHalfMove = currentHalfMove,
                        notationHalfMove = currentPlayer.notationHalfMove,
                        maxSupportedRedoMove = maxSupportedRedoMove.value,
                        setToMove = NotationMoveHandler(currentPlayer, maxSupportedRedoMove, setToMove)
                    )
                }
                RvS_Divider(addVerticalPadd = true)
            } else {
                RvS_Divider(addVerticalPadd = true)
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Unlike page 0, text mode is forced on when exactly one player exists: with
                    // one player, this page shows texts on any tab. The redo State itself, not its
                    // value, goes to NotationMoveLoggingHandler.
                    SheetViewerFullV2(
                        scrollState = scrollState,
                        invalidate =viewModel.invalidate + dialogInvalidate.value,
                        spieler =
                            if (players.size == 2) {
                                players[1]
                            } else {
                                currentPlayer
                            },
                        texts = (players.size == 1 || selectedTab.value == AddGameTab.TEXTS),
                        currentHalfMove = currentHalfMove,
                        notationHalfMove = currentPlayer.notationHalfMove,
                        maxSupportedRedoMove = maxSupportedRedoMove.value,
                        setToMove = NotationMoveLoggingHandler(maxSupportedRedoMove, currentPlayer, setToMove)
                    )
                }
                RvS_Divider(addVerticalPadd = true)
            }
        }
    }
}
