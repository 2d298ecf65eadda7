/*
 * Runs UI tests that launch MainActivity under Robolectric on top of a SavedGame already written
 * to the database, then drive the Compose screens and check the stored result. start() launches
 * the activity, optionally with a custom intent, and waits for the saved game's white player to
 * appear, so every test begins on a loaded games list. global and store reach into the live
 * activity through onActivity each time they are read. close() shuts the scenario down only if the
 * test got far enough to launch it.
 */
package com.belvador.chessscanner.feature_core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.R
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.di.AppModule
import com.belvador.chessscanner.feature_game_selected.SavedGame
import com.belvador.chessscanner.feature_game_selected.tap
import com.belvador.chessscanner.feature_game_selected.waitFor
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Jobs 2-6, 8, 9, 29 and 30, each from MainActivity on a game saved first (job 7: ShowcaseTest). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class MainViewJobsTest {
    /**
     * The empty rule launches nothing itself; it attaches to the activity that start() launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val saved = SavedGame()
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Fetches the view model on the activity's thread through onActivity, carrying it out of the
     * lambda in a local; reading it before start() fails.
     */
    private val global: GlobalViewModel get() { var vm: GlobalViewModel? = null; scenario.onActivity { vm = it.globalViewModel }; return vm!! }
    private val store: StoreData get() = global.storeData

    private fun start(intent: Intent = Intent(saved.app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
        compose.waitFor(hasText("Alice Tester"))
    }
    /**
     * Each tab's test tag is built from its localized title, so the tag follows the string
     * resources.
     */
    private fun tab(res: StringResource) = compose.tap(hasTestTag("tab_" + saved.string(res)))
    /**
     * Waits up to 15 s until no node matches, and fails with a timeout otherwise.
     */
    private fun gone(matcher: SemanticsMatcher) =
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }
    /**
     * Unlike tap, this always scrolls the first match into view before clicking, whether or not it
     * sits in a scrolled container.
     */
    private fun scrollTap(matcher: SemanticsMatcher) {
        compose.waitFor(matcher)
        compose.onAllNodes(matcher).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
    }
    /**
     * Counts the games straight from the repository, blocking the test thread.
     */
    private fun gameCount() = runBlocking { saved.games.fetchAllGames() }.size

    @After
    fun close() { if (::scenario.isInitialized) scenario.close() }

    @Test
    fun gamesTabTogglesAFavouriteAndSearches() {
        start()
        // Narrows the match to the clickable favourite icon inside the first list card, tagged
        // game_0.
        scrollTap(hasContentDescription("favorite") and hasClickAction() and hasAnyAncestor(hasTestTag("game_0")))
        // Reads the game back from the database until the favourite flag is stored.
        compose.waitUntil(15_000) { saved.game!!.favorite }
        compose.onNode(hasTestTag("tfSearch")).performTextInput("nobody")
        gone(hasText("Alice Tester"))
    }

    @Test
    fun aTournamentPickedOnItsTabFiltersTheGames() {
        start()
        tab(SharedRes.strings.tournaments)
        // Tournament cards are tagged with the tournament name appended to a fixed prefix.
        compose.tap(hasTestTag("cardTournamentSpring Open"))
        compose.waitFor(hasTestTag("iconEditTournament"))
        compose.waitFor(hasText("Alice Tester"))
        // Picking a tournament sends the global selected tab back to the games list, which then
        // shows that tournament's games.
        compose.waitUntil(15_000) { global.selectedTab == Tab.GAMES }
    }

    @Test
    fun sharedPgnTextIsImportedAndOnlyGoodGamesAreCounted() {
        // The first text is a complete game. The second has an open result and a first move that
        // no king can make from the start, so it cannot be imported.
        val good = "[Event \"Club\"]\n[White \"Carl Import\"]\n[Black \"Dana Import\"]\n[Result \"1-0\"]\n\n1. e4 e5 2. Nf3 1-0\n\n"
        val bad = "[Event \"Club\"]\n[White \"Bad Import\"]\n[Black \"Bad Import\"]\n[Result \"*\"]\n\n1. Ke5 Qd4 *\n"
        // Shared PGN arrives as a SEND intent with plain text, which the activity imports when it
        // starts.
        start(Intent(saved.app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, good + bad))
        compose.waitFor(hasText("Carl Import"))
        // Waits for the importing message to disappear before counting the games.
        gone(hasText(saved.string(SharedRes.strings.importing_games)))
        // The saved game plus the one good import gives 2; the bad game is not stored.
        assertEquals(2, gameCount())
        assertEquals("1 games were imported.", ShadowToast.getTextOfLatestToast())
        // The reload replaces the list: each game shows once.
        assertEquals(1, compose.onAllNodes(hasText("Alice Tester")).fetchSemanticsNodes().size)
    }

    @Test
    fun pgnExportIsGatedThenSharedAsAFile() {
        start()
        compose.tap(hasTestTag("fabDownload"))
        // Without a subscription, the download button opens the subscription sheet, which shows
        // the could-not-load message here.
        compose.waitFor(hasText(saved.string(SharedRes.strings.could_not_load_subscriptions)))
        // Nothing but this call subscribes; the sheet then closes itself.
        scenario.onActivity { it.globalViewModel.storeData.updateSubscribed(true) }
        gone(hasText(saved.string(SharedRes.strings.could_not_load_subscriptions)))
        // The export takes the games the search shows, whatever the case of the search text.
        compose.onNode(hasTestTag("tfSearch")).performTextInput("spring open")
        compose.tap(hasTestTag("fabDownload"))
        var chooser: Intent? = null
        // The chooser is started from the activity, so the activity's shadow is polled until a
        // started intent appears.
        compose.waitUntil(15_000) { scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }; chooser != null }
        // The chooser wraps the real SEND intent in EXTRA_INTENT; that intent's stream extra is a
        // content URI to the written PGN.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val pgn = saved.app.contentResolver.openInputStream(uri)!!.reader().readText()
        // Passing the PGN as the message prints the whole export if the check fails.
        assertTrue(pgn, pgn.contains("[White \"Alice Tester\"]"))
    }

    @Test
    fun maintenanceNoticesFromTheServerShowOnTheGamesTab() {
        // Starts a stub server process; the port matches the URL stored in the preferences below.
        val server = ProcessBuilder("python3", "stubs/server.py", "--port", "3066", "--notice", "0", "300", "Wartung", "Server update")
            .redirectErrorStream(true).start()
        try {
            // Blocks until the server prints its first line, which marks it ready to answer.
            server.inputStream.bufferedReader().readLine()
            // The preferences file is named after the localized app name; commit writes the server
            // flag and URL to disk before the activity starts.
            saved.app.getSharedPreferences(saved.string(SharedRes.strings.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean("server", true).putString("server_url", "http://127.0.0.1:3066/api/app/").commit()
            start()
            compose.waitFor(hasText("Maintenance work: Server update"))
        } finally {
            // destroy runs in finally, so the server stops even when the wait times out.
            server.destroy()
        }
    }

    @Test
    fun rateDialogIsShownAndNeverRemindIsStored() {
        start()
        // Calling this directly makes the dialog appear without waiting for any other trigger.
        scenario.onActivity { it.globalViewModel.showRateDialogIfNeeded() }
        compose.tap(hasText(saved.app.getString(R.string.NeverRemindAgain)))
        gone(hasText(saved.app.getString(R.string.RateTheApp)))
        // The never-remind choice ends up in StoreData.
        assertTrue(store.neverReminder)
    }

    @Test
    fun devFabOpensTheDebugScreen() {
        start()
        // setDev makes the dev button appear on the main view.
        scenario.onActivity { it.globalViewModel.setDev() }
        compose.tap(hasTestTag("fabDev"))
        // The debug screen is recognized by a clickable "Show" text, together with the games list
        // going away.
        compose.waitFor(hasText("Show") and hasClickAction())
        gone(hasText("Alice Tester"))
    }

    @Test
    fun settingsTabSavesASwitchAndDeletesAllGames() {
        // Encodes a 4x4 bitmap as JPEG and stores it as the game's sheet, so the test can check
        // that deleting all games also removes the sheet folder.
        val sheetImage = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        AppModule.provideFileSystemService(saved.app).saveGameSheets(saved.id, listOf(sheetImage.toByteArray()), emptyList())
        // The folder is app dir "sheets" / game_<id>; the assert below confirms saveGameSheets
        // wrote it there.
        val sheetFolder = File(saved.app.getDir("sheets", Context.MODE_PRIVATE), "game_${saved.id}")
        assertTrue(sheetFolder.exists())
        start()
        tab(SharedRes.strings.page_settings)
        // Reads the current value first, so the wait below passes whichever way the toggle flips
        // it.
        val saveSheets = store.saveSheets.value
        // isToggleable matches the first switch on the settings page.
        scrollTap(isToggleable())
        compose.waitUntil(15_000) { store.saveSheets.value != saveSheets }
        scrollTap(hasText(saved.string(SharedRes.strings.delete_all_games_and_tournaments)))
        // Confirms the deletion in the dialog.
        compose.tap(hasText(saved.string(SharedRes.strings.delete)))
        compose.waitUntil(15_000) { gameCount() == 0 }
        assertFalse(sheetFolder.exists())
        // Back on the games tab, the deleted game must no longer be listed.
        tab(SharedRes.strings.games)
        gone(hasText("Alice Tester"))
    }

    @Test
    fun subscriptionScreenOpensFromSettingsAndStaysUnpaid() {
        start()
        tab(SharedRes.strings.page_settings)
        // The entry is found by its localized "show" label followed by " >".
        compose.tap(hasText(saved.string(SharedRes.strings.show) + " >"))
        compose.waitFor(hasText(saved.string(SharedRes.strings.could_not_load_subscriptions)))
        // Opening the subscription screen does not change the subscription state.
        assertFalse(global.isSubscribed())
    }
}
