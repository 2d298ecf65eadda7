/*
 * Links the host's stockfish binary in as lib_stockfish.so under the app's native library dir
 * before the activity starts. It then opens a saved game's board and presses the engine button
 * three times: the first press shows the subscription sheet, the second (after subscribing) shows
 * an evaluation, and the third clears it. Each step waits on semantics nodes found by text or test
 * tag.
 */
package com.belvador.chessscanner.feature_stockfish

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.belvador.chessscanner.feature_game_selected.SavedGame
import com.belvador.chessscanner.feature_game_selected.tap
import com.belvador.chessscanner.feature_game_selected.waitFor
import com.belvador.chessscanner.sharingresources.SharedRes
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 27: the edit view's engine button runs Debian's stockfish on the game and the board shows its verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class StockfishEvaluationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val saved = SavedGame()

    /**
     * Runs after each test so the launched scenario does not outlive it.
     */
    @After
    fun closeActivity() { saved.close() }

    @Test
    fun theEngineButtonIsGatedThenShowsAndClearsTheEvaluation() {
        val info = saved.app.applicationInfo
        // Robolectric can leave nativeLibraryDir null, so a fresh temp directory stands in for it.
        if (info.nativeLibraryDir == null) info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        val engine = File(info.nativeLibraryDir, "lib_stockfish.so")
        engine.parentFile!!.mkdirs()
        // createSymbolicLink throws if the file already exists, so the link is only made when it
        // is missing.
        if (!engine.exists()) Files.createSymbolicLink(engine.toPath(), File("/usr/games/stockfish").toPath())
        saved.launch()
        compose.tap(hasText("Alice Tester"))
        compose.tap(hasTestTag("chessboardImage_${saved.id}"))
        // Unpaid, the button opens the subscription sheet and the engine stays off.
        compose.tap(hasTestTag("btnEngine"))
        compose.waitFor(hasText(saved.string(SharedRes.strings.could_not_load_subscriptions)))
        // Nothing but this call subscribes; the sheet then closes itself.
        saved.scenario!!.onActivity { it.globalViewModel.storeData.updateSubscribed(true) }
        // Up to 15 seconds for the sheet's text to disappear once the subscription flag flips.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(saved.string(SharedRes.strings.could_not_load_subscriptions))).fetchSemanticsNodes().isEmpty() }
        compose.tap(hasTestTag("btnEngine"))
        // Up to 60 seconds, since the engine process has to start and analyse the position before
        // a value appears.
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("evaluationValue")).fetchSemanticsNodes().isNotEmpty() }
        // Pressed again, the engine stops and the evaluation goes.
        compose.tap(hasTestTag("btnEngine"))
        // Waits for the bar rather than the value, so the check passes only once the whole
        // evaluation display has gone.
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("evaluationBar")).fetchSemanticsNodes().isEmpty() }
    }
}
