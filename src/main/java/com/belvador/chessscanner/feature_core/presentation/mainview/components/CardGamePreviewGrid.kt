/*
 * Adds one preview card to a lazy grid. The class is itself a function value over LazyGridScope,
 * so an instance can be passed wherever grid content is expected, and invoke registers a single
 * item. That item decodes an empty board image from resources, builds a fixed sample game dated
 * fifteen days after today, and hands both to CardGameV2. The shared transition scope stored at
 * construction is forwarded together with the item's animated visibility scope, so the card can
 * join shared element transitions.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

import com.belvador.chessscanner.R
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.time.DateTimeUtil
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

/**
 * Opting into the experimental API is required because a SharedTransitionScope is stored and
 * passed on to the card.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class CardGamePreviewGrid(
    private val resources: Resources,
    private val sharedTransitionScope: SharedTransitionScope,
) : (LazyGridScope) -> Unit {

    override operator fun invoke(lazyList: LazyGridScope) {
        with(lazyList) {
            item {
                // With visible fixed to true the content shows from the first frame with no enter
                // animation; the wrapper exists to supply the AnimatedVisibilityScope that is
                // passed below as this.
                AnimatedVisibility(visible = true) {
                    // The decode runs inside the item's content, so it happens when the item is
                    // composed; the !! further down requires it to return a bitmap.
                    val bitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.empty_board)
                    // Sample game shown in the preview card
                    val game = GameData(
                        null,
                        PlayerData("Erika Beispiel", 2000),
                        PlayerData("Magnus Carlsen", 2600),
                        GameResult.DRAW,
                        TournamentData(null, "Blitzturnier 2024", "", 5),
                        1,
                        DateTimeUtil.now().date.plus(15, DateTimeUnit.DAY),
                        "",
                        ChessViewGameData().toFEN(),
                        NotationType.GERMAN_SHORT,
                        emptyList(),
                        ChessColor.WHITE,
                        false,
                        DateTimeUtil.now(),
                    )
                    // The 0 and false fill the remaining positional parameters, and the four
                    // lambdas are empty, so those actions do nothing in the preview.
                    CardGameV2(
                        sharedTransitionScope,
                        this,
                        bitmap!!,
                        game,
                        0,
                        false,
                        {},
                        {},
                        {},
                        {},
                    )
                }
            }
        }
    }

}
