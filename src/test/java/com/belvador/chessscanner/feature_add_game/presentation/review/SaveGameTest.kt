/*
 * Compose UI tests run on MainActivity under Robolectric and walk from the main screen through
 * add, skip generation and the metadata page. metadataWithNewTournament hides the showcases,
 * launches the activity, creates and picks a new tournament, then runs the test's checks while the
 * activity is still open. The tests check that the tournament is shown, that saving is refused
 * without a black player, that the review shows what was entered, and that the saved game is found
 * in the app's database with the view button offered afterwards.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.data.local.DatabaseDriverFactory
import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.sharingresources.SharedRes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 17-19: a game added without generation gets its metadata and tournament, is saved and opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SaveGameTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Main screen → add → skip generation without sheets → metadata; picks a new tournament there. */
    private fun metadataWithNewTournament(run: () -> Unit) {
        // commit stores the preferences that hide the showcases before the activity reads them at
        // launch.
        context.getSharedPreferences(context.getString(SharedRes.strings.app_name.resourceId), Context.MODE_PRIVATE)
            .edit().putBoolean("showcase_main_view", false).putBoolean("showcase_add_sheet", false).commit()
        // use closes the scenario when the block returns, so run has to do all of its checks
        // inside it.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithTag("fabAdd").performClick()
            rule.onNodeWithText(context.getString(SharedRes.strings.one_screen_skip_generation.resourceId)).performScrollTo().performClick()
            rule.onNodeWithTag("btnTournament").performClick()
            rule.onNodeWithText(context.getString(SharedRes.strings.create_new_tournament.resourceId)).performClick()
            // With the name field still empty, the save button for the tournament is disabled.
            rule.onNodeWithTag("btnSaveTournament").assertIsNotEnabled()
            rule.onNodeWithTag("tfNewTournamentName").performTextInput("Club Cup")
            rule.onNodeWithTag("btnSaveTournament").performClick()
            rule.waitForIdle()
            run()
        }
    }

    @Test
    fun tournamentIsPicked() = metadataWithNewTournament {
        // After saving, the tournament button shows the name of the new tournament.
        rule.onNodeWithTag("btnTournament").assertTextContains("Club Cup")
    }

    @Test
    fun metadataRefusesEmptyBlackPlayerThenIsEntered() = metadataWithNewTournament {
        rule.onNodeWithTag("tfPlayerWhiteName").performTextInput("Anna")
        rule.onNodeWithTag("chipResult_WHITE_WINS").performClick()
        // A white name and a result are not enough: without a black name the save button stays
        // disabled.
        rule.onNodeWithTag("btnSaveData").assertIsNotEnabled()
        rule.onNodeWithTag("tfPlayerBlackName").performTextInput("Ben")
        rule.onNodeWithTag("btnSaveData").assertIsEnabled().performClick()
        // The review shows what was entered
        rule.onNodeWithTag("btnSaveGame").assertExists()
        rule.onNodeWithText("Anna", substring = true).assertExists()
        rule.onNodeWithText("Club Cup", substring = true).assertExists()
    }

    @Test
    fun gameIsSavedAndFoundInDatabase() = metadataWithNewTournament {
        rule.onNodeWithTag("tfPlayerWhiteName").performTextInput("Anna")
        rule.onNodeWithTag("tfPlayerBlackName").performTextInput("Ben")
        rule.onNodeWithTag("chipResult_WHITE_WINS").performClick()
        rule.onNodeWithTag("btnSaveData").performClick()
        rule.onNodeWithTag("btnSaveGame").performClick()
        // Opens the app's database through the same driver factory, so the test reads the rows the
        // app wrote.
        val queries = ChessScannerDatabase(DatabaseDriverFactory(context).createDriver()).chessscannerQueries
        // Polls for up to 5 seconds until the saved game appears.
        rule.waitUntil(5000) { queries.fetchAllGames().executeAsList().isNotEmpty() }
        // single fails unless exactly one game was stored.
        val game = queries.fetchAllGames().executeAsList().single()
        // The stored row holds both player names and the tournament name, which was typed in on
        // the metadata page.
        assertEquals(listOf("Anna", "Ben", "Club Cup"), listOf(game.playerWhiteName, game.playerBlackName, game.tournamentName))
        // The saved game opens
        rule.waitUntil(5000) { rule.onAllNodesWithTag("btnViewGame").fetchSemanticsNodes().isNotEmpty() }
    }
}
