/*
 * A Compose UI test runs MainActivity under Robolectric, opens the tournaments tab, and checks
 * that the add button is disabled without a name. It then enters a padded name and a description,
 * adds the tournament, and reads the app's database until a row with the trimmed name appears,
 * comparing its description.
 */
package com.belvador.chessscanner.feature_add_tournament

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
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

/** Job 20: a tournament added from the tournaments tab, its name checked, lands in the database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AddTournamentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun tournamentWithNameAndDescriptionIsStored() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.getString(SharedRes.strings.app_name.resourceId), Context.MODE_PRIVATE)
            .edit().putBoolean("showcase_main_view", false).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The tab's test tag is "tab_" followed by the tournaments title in the device locale.
            rule.onNodeWithTag("tab_" + context.getString(SharedRes.strings.tournaments.resourceId)).performClick()
            rule.onNodeWithTag("fabAdd").performClick()
            // Idling lets the add-tournament screen finish composing before its button is checked.
            rule.waitForIdle()
            // No name: the button refuses
            rule.onNodeWithTag("btnAddTournament").assertIsNotEnabled()
            // Leading and trailing spaces are typed so that the stored name shows the trimming.
            rule.onNodeWithTag("tfTournamentName").performTextInput("  Spring Open ")
            rule.onNodeWithTag("taTournamentDescription").performTextInput("Club hall")
            rule.onNodeWithTag("btnAddTournament").performClick()
            // Opens the app's database through the same driver factory the app uses.
            val queries = ChessScannerDatabase(DatabaseDriverFactory(context).createDriver()).chessscannerQueries
            // Stored trimmed, with its description
            rule.waitUntil(5000) { queries.findAllTournaments().executeAsList().any { it.name == "Spring Open" } }
            assertEquals("Club hall", queries.findAllTournaments().executeAsList().first { it.name == "Spring Open" }.description)
        }
    }
}
