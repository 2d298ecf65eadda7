/*
 * Robolectric UI tests for the add-game view, reached by launching MainActivity and clicking
 * through to the board. openGameView writes preferences that turn off the showcases and the sheet
 * hint, and stubs media durations. It then launches the activity, taps the add button, chooses
 * skip generation and confirms. The waitFor and tap helpers poll the semantics tree for up to 15
 * seconds before each check or click. The regenerate test hosts DialogRefreshMoves alone in a bare
 * ComponentActivity. The contact test starts a local python stub and points the app at it before
 * opening the view.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogRefreshMoves
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Polls until at least one node matches. It uses onAllNodes so that several matches do not fail
 * the way onNode would, and it throws once the 15 second timeout passes.
 */
private fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    waitUntil(15_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/**
 * Clicks only the first match, then waits for idle so the next matcher sees the recomposed tree.
 */
private fun ComposeTestRule.tap(matcher: SemanticsMatcher) {
    waitFor(matcher)
    onAllNodes(matcher).onFirst().performClick()
    waitForIdle()
}

/** Jobs 15-16 in the add-game view, reached from MainActivity by skipping generation. */
// A phone tall enough for the board, the sheet row and the button group below it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddGameGameViewTest {
    /**
     * An empty rule is used because each test launches its own activity through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Resolves a moko StringResource through its Android id, so matchers look for the same
     * localized text the UI shows.
     */
    private fun string(res: StringResource) = app.getString(res.resourceId)

    /**
     * The preferences are written with commit(), which is synchronous, so the activity already
     * sees them when it is launched below.
     */
    private fun openGameView() {
        app.getSharedPreferences(string(SharedRes.strings.app_name), Context.MODE_PRIVATE).edit()
            .putBoolean("showcase_main_view", false).putBoolean("showcase_add_sheet", false)
            .putBoolean("show_sheet_hint", false).commit()
        // Robolectric's media player plays the move sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        ActivityScenario.launch(MainActivity::class.java)
        compose.tap(hasTestTag("fabAdd"))
        // The skip option may lie below the visible area, so the code waits for it, scrolls to it
        // and then clicks.
        val skip = hasText(string(SharedRes.strings.one_screen_skip_generation))
        compose.waitFor(skip)
        compose.onNode(skip).performScrollTo().performClick()
        compose.tap(hasContentDescription("Done"))
        compose.waitFor(hasTestTag("chessboard"))
    }

    /** Taps two squares of the unrotated board, files and ranks counted from 0 (a1 = 0, 0). */
    private fun play(fromFile: Int, fromRank: Int, toFile: Int, toRank: Int) {
        val board = compose.onAllNodes(hasTestTag("chessboard")).onFirst()
        // The x offset is the centre of the file column and y counts ranks up from the bottom. For
        // example, file 4 and rank 1 (e2) on an 800-pixel board give x = 800 × 4.5 / 8 = 450 and y
        // = 800 × 6.5 / 8 = 650.
        board.performTouchInput { click(Offset(width * (fromFile + 0.5f) / 8, height * (7.5f - fromRank) / 8)) }
        // Waiting between the taps lets the first square's selection settle before the target
        // square is tapped.
        compose.waitForIdle()
        board.performTouchInput { click(Offset(width * (toFile + 0.5f) / 8, height * (7.5f - toRank) / 8)) }
        compose.waitForIdle()
    }

    @Test
    fun job15_aMoveIsCorrectedOnTheBoard() {
        openGameView()
        // White plays e2 to e4.
        play(4, 1, 4, 3)
        compose.waitFor(hasTestTag("move_1"))
        // Black plays e7 to e5.
        play(4, 6, 4, 4)
        compose.waitFor(hasTestTag("move_2") and hasText("e5"))
        // Back before e5 (the current move is the one drawn without a click action), black plays
        // d6 instead: the sheet's second move is corrected in place.
        compose.tap(hasTestTag("btnPreviousMove"))
        compose.waitFor(hasTestTag("move_2") and hasClickAction())
        // Black plays d7 to d6 from the earlier position.
        play(3, 6, 3, 5)
        compose.waitFor(hasTestTag("move_2") and hasText("d6"))
    }

    @Test
    fun job15_regenerateRunsTheEngineOnlyWhenItIsTheDefaultForASubscriber() {
        val choices = mutableListOf<Boolean>()
        // Keeping the flag in Compose state makes the dialog recompose with the new value between
        // the two taps.
        var subscribed by mutableStateOf(true)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // Only the third argument changes during the test; the last lambda records each
            // useEngine value passed back.
            it.setContent { DialogRefreshMoves(true, null, subscribed, true, {}) { useEngine -> choices += useEngine } }
        }
        val regenerate = hasText(string(SharedRes.strings.regenerate))
        compose.tap(regenerate)
        subscribed = false
        compose.tap(regenerate)
        // The first tap was made while the flag was true, the second while it was false.
        assertEquals(listOf(true, false), choices)
    }

    @Test
    fun job16_theHelpContactFormIsSentToTheServer() {
        // Binding port 0 gets a free port, which is released again so the stub can bind to it.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/server.py", "--port", "$port").redirectErrorStream(true).start()
        try {
            // Blocks until the stub prints its first line or exits, so the app does not call the
            // port before the stub is running.
            server.inputStream.bufferedReader().readLine()
            app.getSharedPreferences(string(SharedRes.strings.app_name), Context.MODE_PRIVATE).edit()
                .putBoolean("server", true).putString("server_url", "http://127.0.0.1:$port/api/app/").commit()
            openGameView()
            compose.tap(hasContentDescription("help"))
            val contact = hasText(string(SharedRes.strings.help_contact_title))
            // The help list is found as the scrollable node that holds the move-correction entry,
            // then scrolled until the contact entry is in view.
            compose.waitFor(hasScrollToIndexAction() and hasAnyDescendant(hasText(string(SharedRes.strings.help_move_correction_title))))
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(string(SharedRes.strings.help_move_correction_title))))
                .performScrollToNode(contact)
            compose.tap(contact)
            compose.waitFor(hasText(string(SharedRes.strings.help_contact_full_title)))
            // Fills the text fields by their position in the form, in order.
            listOf("anna@example.org", "Anna", "Moves", "A move was read wrongly.").forEachIndexed { i, text ->
                compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)
            }
            // Switches on the second toggleable control in the form.
            compose.onAllNodes(isToggleable())[1].performScrollTo().performClick()
            // The first press shows the checks, the second one sends.
            val send = hasText(string(SharedRes.strings.form_submit))
            repeat(2) { compose.onNode(send).performScrollTo().performClick(); compose.waitForIdle() }
            // Waits for the close button that appears once sending succeeds.
            compose.waitFor(hasText(string(SharedRes.strings.form_close)))
        } finally {
            // Stops the python process even when an earlier step throws.
            server.destroy()
        }
    }
}
