/*
 * Checks that a capture made through the chess view model reaches the sound player as exactly one
 * capture sound. The test records every ShadowMediaPlayer that ChessSoundPlayer creates, loads a
 * two-move game on a background dispatcher and waits for it, then connects soundEventFlow to
 * processSoundEvent before playing the pawn capture. idleUntil keeps the Robolectric main looper
 * running, because work posted to the main thread only runs when that looper is idled.
 */
package com.belvador.chessscanner.feature_chess

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import com.belvador.chessscanner.feature_chess.presentation.ChessSoundPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Job 35: a capture made on the board plays the capture sound, and only that one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessSoundTest {
    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 20 ms on each round, then
     * fails if the condition still does not hold. Background work can finish between polls, but
     * main-looper tasks only run inside idle().
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun captureOnTheBoardPlaysTheCaptureSound() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Gives every clip media info with a 300 ms duration and no preparation delay, so the
        // shadow players can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        // Created in order: move_2, move_3, move_4, capture, check.
        val player = ChessSoundPlayer(ApplicationProvider.getApplicationContext<Application>())
        assertEquals(5, players.size)

        val model = object : ChessControllerViewModel() {}
        // Loading runs on the IO dispatcher, so the wait below can keep idling the main looper
        // while it runs.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadGame(listOf("e2e4", "d7d5").map { MoveData(0, it, it, -1f) }, NotationType.INTERNATIONAL_SHORT)
        }
        idleUntil { model.loaded }
        model.viewModelScope.launch { model.soundEventFlow.collect { player.processSoundEvent(it) } }
        // Picks the legal pawn capture e4xd5 out of the loaded position by its coordinate form.
        val capture = model.possibleMovesService.getPossibleMoves().first { it.toStockfishString() == "e4d5" }
        model.doMove(capture, animation = false)

        idleUntil { players[3].state == ShadowMediaPlayer.State.STARTED }
        // Index 3 is the capture player, following the creation order above; the filter also
        // proves that no move or check sound started.
        assertEquals(listOf(3), players.indices.filter { players[it].state == ShadowMediaPlayer.State.STARTED })
        // The two loaded moves plus the capture leave the board at half-move 3.
        assertEquals(3, model.currentHalfMove.value)
    }
}
