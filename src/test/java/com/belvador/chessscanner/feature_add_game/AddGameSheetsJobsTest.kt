/*
 * Compose UI tests run on the full MainActivity under Robolectric with native graphics. Each one
 * feeds a generated JPEG sheet into the add-game flow, which talks over HTTP to a Python server
 * process started on a free local port. sharedSheet must run first in every test: it waits for the
 * server, sets preferences that hide the showcases and point the app at the server, launches the
 * activity, imports the picture through the global view model and waits for the generate button to
 * be enabled. Each test then works one option of the sheet screen, and stop closes the activity
 * and kills the server.
 */
package com.belvador.chessscanner.feature_add_game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.feature_game_selected.tap
import com.belvador.chessscanner.feature_game_selected.waitFor
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 10-14: a test-made sheet goes in, is read by the stand-in server, and a game comes back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
class AddGameSheetsJobsTest {
    /**
     * The rule is empty because the activity is launched through ActivityScenario in sharedSheet,
     * not by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 makes the system choose a free port, and the socket is closed again so the server
     * process can bind that number.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * JUnit builds a new instance for every test method, so every test starts its own server.
     * Stderr is merged into stdout so that the first output line can be awaited.
     */
    private val server = ProcessBuilder("python3", "stubs/server.py", "--port", "$port").redirectErrorStream(true).start()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun string(res: StringResource) = app.getString(res.resourceId)
    /**
     * The button text is resolved from the shared string resources, so the matcher follows the
     * device locale.
     */
    private val generate = hasText(string(SharedRes.strings.one_screen_btn_generate))

    /**
     * Writes a 1200 x 1700 JPEG at quality 90 into the cache directory: white for a.jpg and light
     * grey for any other name, so that two sheets differ in content.
     */
    private fun picture(name: String) = File(app.cacheDir, name).also { file ->
        val bitmap = Bitmap.createBitmap(1200, 1700, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(if (name == "a.jpg") Color.WHITE else Color.LTGRAY)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The app with the dev-server switch on, a sheet shared from another app, read by the server. */
    private fun sharedSheet() {
        // Blocks until the server prints its first line, whatever that line says, before the app
        // is pointed at it.
        server.inputStream.bufferedReader().readLine()
        // commit writes synchronously, so the switches and the server_url with the chosen port are
        // stored before the activity starts and reads them.
        app.getSharedPreferences(string(SharedRes.strings.app_name), Context.MODE_PRIVATE).edit()
            .putBoolean("showcase_main_view", false).putBoolean("showcase_add_sheet", false)
            .putBoolean("show_sheet_hint", false).putBoolean("server", true)
            .putString("server_url", "http://127.0.0.1:$port/api/app/").commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The sheet enters through importImage with a file URI, the path a picture shared from
        // another app takes.
        scenario.onActivity { it.globalViewModel.importImage(Uri.fromFile(picture("a.jpg"))) }
        // The generate button becomes enabled only once the imported sheet has been read through
        // the server.
        compose.waitFor(generate and isEnabled())
    }

    /** Taps a node of the scrolling screen, scrolled into view first. */
    private fun scrollTap(matcher: SemanticsMatcher) {
        compose.waitFor(matcher)
        // onFirst picks one node when the matcher finds several. performScrollTo brings it into
        // view inside the scrolling column before the click.
        compose.onAllNodes(matcher).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Collects the text of every node containing ". ", such as a numbered move "3. e4". flatMap is
     * used because a node's Text property is a list of strings.
     */
    private fun lastMoveText() = compose.onAllNodes(hasText(". ", substring = true)).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @After
    fun stop() {
        // scenario is lateinit, so this check covers a test that failed before sharedSheet
        // launched the activity.
        if (::scenario.isInitialized) scenario.close()
        // Because this runs in @After, the server process is also killed when a test fails.
        server.destroy()
    }

    @Test
    fun job10_sheetsComeInSharedAndFromTheGalleryWhenTheScannerIsMissing() {
        sharedSheet()
        scrollTap(hasTestTag("sheets1"))
        // The gallery option starts an activity for a result; Robolectric records the intent
        // instead of starting a picker.
        compose.tap(hasTestTag("optionGallery"))
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            // Answers the recorded request with RESULT_OK and the URI of b.jpg, as a gallery
            // picker would.
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("b.jpg"))))
        }
        // Two sheet nodes are expected: the shared a.jpg and the picked b.jpg.
        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("sheet")).fetchSemanticsNodes().size == 2 }
        compose.waitFor(generate and isEnabled())
    }

    @Test
    fun job11_aManualMoveGridIsReadByTheServer() {
        sharedSheet()
        scrollTap(hasText(string(SharedRes.strings.one_screen_move_grid)))
        // Switches the move grid to manual and then closes the info dialog that opens, before the
        // change is applied.
        scrollTap(hasText(string(SharedRes.strings.one_screen_manual)))
        compose.tap(hasText(string(SharedRes.strings.generate_info_close)))
        scrollTap(hasText(string(SharedRes.strings.one_screen_apply)))
        compose.waitFor(generate and isEnabled())
    }

    @Test
    fun job12_anotherNotationIsAppliedToTheSheet() {
        sharedSheet()
        scrollTap(hasText(string(SharedRes.strings.one_screen_notation)))
        // Typing S into the knight's letter field leaves the generate button disabled until the
        // new notation is applied.
        compose.onAllNodes(hasTestTag("input_knight")).onFirst().performScrollTo().performTextReplacement("S")
        compose.waitFor(generate and isEnabled().not())
        scrollTap(hasText(string(SharedRes.strings.one_screen_apply)))
        compose.waitFor(generate and isEnabled())
    }

    @Test
    fun job13_theLastMoveIsMarkedOnTheSheet() {
        sharedSheet()
        scrollTap(hasText(string(SharedRes.strings.one_screen_last_move)))
        compose.waitFor(hasTestTag("last_move_sheet"))
        // The stand-in lays out two columns from 0.12 down; (0.3, 0.2) is the third row's white field.
        compose.onAllNodes(hasTestTag("last_move_sheet")).onFirst().performScrollTo().performTouchInput { click(percentOffset(0.3f, 0.2f)) }
        // Waits until a move text starting with "3. " appears, which shows the tap marked the
        // third move as the last one.
        compose.waitUntil(15_000) { lastMoveText().any { it.startsWith("3. ") } }
    }

    @Test
    fun job14_aGeneratedGameOpensInTheGameView() {
        sharedSheet()
        // More options: the engine support is gated, then turned on for the generation.
        scrollTap(hasText(string(SharedRes.strings.one_screen_more_options)))
        // The first toggleable node on the options screen is taken as the engine switch.
        val engine = isToggleable()
        scrollTap(engine)
        // Without a subscription, switching the engine on shows the could-not-load-subscriptions
        // message instead of turning the switch on.
        compose.waitFor(hasText(string(SharedRes.strings.could_not_load_subscriptions)))
        // Marks the user as subscribed through the store data of the global view model; the test
        // then waits for the message to disappear before trying again.
        scenario.onActivity { it.globalViewModel.storeData.updateSubscribed(true) }
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(string(SharedRes.strings.could_not_load_subscriptions))).fetchSemanticsNodes().isEmpty() }
        scrollTap(engine)
        compose.waitFor(engine and isOn())
        scrollTap(generate)
        // Generation ends on the game view page of the add-game flow.
        compose.waitFor(hasText(string(SharedRes.strings.page_add_game_game_view)))
        // The generated moves were handed over: the board can step through them.
        compose.waitFor((hasTestTag("btnPreviousMove") or hasTestTag("btnNextMove")) and isEnabled())
    }

    @Test
    fun job14_skippedGenerationGoesToTheMetadata() {
        sharedSheet()
        // Skipping generation goes straight to the metadata page without reading the sheet.
        scrollTap(hasText(string(SharedRes.strings.one_screen_skip_generation)))
        compose.waitFor(hasText(string(SharedRes.strings.page_add_game_metadata)))
    }
}
