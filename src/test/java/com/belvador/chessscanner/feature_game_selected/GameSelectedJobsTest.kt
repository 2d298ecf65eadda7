/*
 * Provides shared fixtures and UI tests for a single saved game. When it is constructed, SavedGame
 * builds the app's database and repositories through AppModule, turns the main-view showcase flag
 * off and stores one four-move game through UseCaseAddGame, so any test class that holds one as a
 * field starts from that game. waitFor and tap are polling helpers that the other UI test classes
 * import. Each test launches MainActivity, opens the game's overview by tapping the player name,
 * drives its edit, export, delete and share actions, and checks the results in the repositories.
 */
package com.belvador.chessscanner.feature_game_selected

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.core.di.AppModule
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.LocalDate

/** A game saved through the app's own repositories before MainActivity starts. */
internal class SavedGame {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Opened through AppModule's own providers; the launched activity then sees the game stored
     * here.
     */
    private val db = AppModule.provideDatabaseNew(AppModule.provideSqlDriverNew(app))
    val games = AppModule.provideGameRepositoryNew(db, AppModule.provideFileSystemService(app), AppModule.provideLoggerService())
    val tournaments = AppModule.provideTournamentRepositoryNew(db)
    /**
     * Four half-moves, each pairing its coordinate form with its SAN, numbered from 1 by index.
     */
    val moves = listOf("e2e4" to "e4", "e7e5" to "e5", "g1f3" to "Nf3", "b8c6" to "Nc6")
        .mapIndexed { i, (move, san) -> MoveData(i + 1, move, san, 1f) }
    /**
     * The game is written during construction and the call blocks, so id is known before any test
     * launches the activity.
     */
    val id: Long = runBlocking {
        // Move sounds need media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        // commit stores the showcase flag synchronously, before any activity is started.
        app.getSharedPreferences(app.getString(SharedRes.strings.app_name.resourceId), Context.MODE_PRIVATE)
            .edit().putBoolean("showcase_main_view", false).commit()
        // The FEN is the position after the four moves: white to move, move 3.
        UseCaseAddGame(games, tournaments)(emptyList(), emptyList(), emptyList(), emptyList(),
            PlayerData("Alice Tester", 2100), PlayerData("Bob Tester", null), GameResult.WHITE_WINS,
            TournamentData(-1L, "Spring Open", "", 0), 3, LocalDate.of(2024, 5, 1), "First round",
            "r1bqkbnr/pppp1ppp/2n5/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R w KQkq - 2 3",
            NotationType.INTERNATIONAL_SHORT, moves, ChessColor.WHITE)
    }
    /**
     * Reads the game from the repository on every access; it is null once the game has been
     * deleted.
     */
    val game get() = runBlocking { games.findGameById(id) }
    /**
     * Set only by launch(), so close() does nothing if no activity was launched.
     */
    var scenario: ActivityScenario<MainActivity>? = null
        private set
    fun launch() { scenario = ActivityScenario.launch(MainActivity::class.java) }
    fun close() = scenario?.close()
    fun string(res: dev.icerock.moko.resources.StringResource) = app.getString(res.resourceId)
}

/**
 * Polls the semantics tree for up to 15 s until at least one node matches; it does not check that
 * the node is visible.
 */
internal fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    waitUntil(15_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the first node that matches into view, if it sits in a scrolled container, and clicks it. */
internal fun ComposeTestRule.tap(matcher: SemanticsMatcher) {
    waitFor(matcher)
    if (onAllNodes(matcher and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
        onAllNodes(matcher).onFirst().performScrollTo()
    }
    onAllNodes(matcher).onFirst().performClick()
    // Lets recomposition and work posted by the click settle before the caller continues.
    waitForIdle()
}

/** Jobs 5 (one game), 21-26 and 28, each from MainActivity on a game saved first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class GameSelectedJobsTest {
    /**
     * The empty rule attaches to whatever activity SavedGame.launch starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val saved = SavedGame()

    @After
    fun closeActivity() { saved.close() }

    /**
     * Tapping the player name opens the overview; btnViewGame appearing marks it as loaded.
     */
    private fun openOverview() {
        saved.launch()
        compose.tap(hasText("Alice Tester"))
        compose.waitFor(hasTestTag("btnViewGame"))
    }

    @Test
    fun overviewShowsTheGame() {
        openOverview()
        compose.waitFor(hasText("Spring Open", substring = true))
        compose.waitFor(hasText("First round"))
        // The board image's tag carries the game id, which ties it to this game.
        compose.waitFor(hasTestTag("chessboardImage_${saved.id}"))
    }

    @Test
    fun movesAreListedOnTheReadOnlyBoard() {
        openOverview()
        compose.tap(hasTestTag("btnViewGame"))
        // The board stands after the last move, which is drawn without a click action.
        compose.waitFor(hasTestTag("move_4") and !hasClickAction())
        // Earlier moves stay clickable so the board can jump back to them.
        compose.waitFor(hasTestTag("move_1") and hasClickAction())
        compose.waitFor(hasContentDescription("edit game"))
    }

    @Test
    fun aMoveIsEditedSavedAndReadBack() {
        openOverview()
        // Tapping the board image opens the editable board.
        compose.tap(hasTestTag("chessboardImage_${saved.id}"))
        // Back to the position after 2.Nf3 through the move sheet; black plays d7-d6 instead of Nc6: tap d7, then d6.
        compose.tap(hasText("Nf3"))
        // The view model steps the board back on a background thread: give it time to land.
        Thread.sleep(1_000)
        compose.waitForIdle()
        val board = compose.onAllNodes(hasTestTag("chessboard")).onFirst()
        // Offsets are fractions of the board: x 3.5/8 is the middle of the fourth file (d); y
        // 1.5/8 is the second row from the top, rank 7 with white at the bottom, so this taps d7.
        // The next tap at y 2.5/8 is rank 6, d6.
        board.performTouchInput { click(Offset(width * 3.5f / 8, height * 1.5f / 8)) }
        compose.waitForIdle()
        board.performTouchInput { click(Offset(width * 3.5f / 8, height * 2.5f / 8)) }
        compose.waitForIdle()
        compose.tap(hasContentDescription("save moves"))
        // Waits for the fourth stored move to read d7d6, then checks the whole list: the replaced
        // Nc6 is gone and the earlier moves are unchanged.
        compose.waitUntil(15_000) { saved.game?.moves?.getOrNull(3)?.move == "d7d6" }
        assertEquals(listOf("e2e4", "e7e5", "g1f3", "d7d6"), saved.game!!.moves.map { it.move })
    }

    @Test
    fun metadataIsChangedAndReadBack() {
        openOverview()
        compose.tap(hasContentDescription("edit meta data"))
        compose.waitFor(hasTestTag("taDescription"))
        // Text replacement clears the field's old description before writing the new one.
        compose.onAllNodes(hasTestTag("taDescription")).onFirst().performTextReplacement("Final round")
        compose.tap(hasTestTag("btnSaveData"))
        // Checks the change both in the database and on screen.
        compose.waitUntil(15_000) { saved.game?.description == "Final round" }
        compose.waitFor(hasText("Final round"))
    }

    @Test
    fun oneGameIsExportedAsAFileEvenWithASlashInAName() {
        // Gives black a name with a slash through the repository before launch, so the export has
        // to handle it.
        runBlocking { saved.games.updateGameMetaData(saved.game!!.copy(playerBlack = PlayerData("Bob/Tester", null))) }
        openOverview()
        // Subscribing here lets the export button share directly instead of opening the
        // subscription sheet.
        saved.scenario!!.onActivity { it.globalViewModel.storeData.updateSubscribed(true) }
        compose.tap(hasContentDescription("export pgn"))
        // tap has already waited for idle, so the chooser can be read from the application shadow
        // at once.
        val chooser = shadowOf(saved.app).nextStartedActivity
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val pgn = saved.app.contentResolver.openInputStream(uri)!!.reader().readText()
        assertTrue(pgn, pgn.contains("[Black \"Bob/Tester\"]"))
    }

    @Test
    fun theGameIsDeletedAndGone() {
        openOverview()
        compose.tap(hasContentDescription("open delete game dialog"))
        // Matching only clickable nodes picks the dialog button over any other text with the same
        // words.
        compose.tap(hasText(saved.string(SharedRes.strings.remove_game)) and hasClickAction())
        // The game has to leave both the database and the list.
        compose.waitUntil(15_000) { saved.game == null }
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Alice Tester")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aShareLinkIsMadeThatTheQrLoaderReadsBack() {
        openOverview()
        compose.tap(hasContentDescription("share image"))
        val chooser = shadowOf(saved.app).nextStartedActivity
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val uri = Uri.parse(link)
        assertEquals("share-link.example", uri.host)
        // Player names travel form-encoded in the w parameter, with the space written as +.
        assertEquals("Alice+Tester", link.substringAfter("&w=").substringBefore("&"))
        // The q parameter alone carries the moves and the result; parsing it must give back the
        // four moves in coordinate form.
        val loaded = AppModule.provideQrCodeParser().parseQrCode(uri.getQueryParameter("q")!!)
        assertEquals(saved.moves.map { it.move }, loaded.chessMoves.map { it.toStockfishString() })
        assertEquals(GameResult.WHITE_WINS, GameResult.fromQR(loaded.gameResult))
    }

    @Test
    fun aTournamentIsRenamedThenDeletedWithItsGames() {
        // The id is read before the deletion, because the game becomes null afterwards.
        val tournamentId = saved.game!!.tournament.id
        saved.launch()
        compose.tap(hasText(saved.string(SharedRes.strings.tournaments)))
        compose.tap(hasTestTag("cardTournamentSpring Open"))
        compose.tap(hasTestTag("iconEditTournament"))
        compose.waitFor(hasTestTag("tfTournamentName"))
        compose.onAllNodes(hasTestTag("tfTournamentName")).onFirst().performTextReplacement("Summer Open")
        compose.tap(hasTestTag("btnSaveTournament"))
        compose.waitUntil(15_000) { runBlocking { saved.tournaments.findTournamentById(tournamentId) }?.name == "Summer Open" }
        // The edit icon is opened again to reach the delete action.
        compose.tap(hasTestTag("iconEditTournament"))
        compose.tap(hasContentDescription("delete tournament"))
        compose.tap(hasText(saved.string(SharedRes.strings.delete)) and hasClickAction())
        compose.waitUntil(15_000) { runBlocking { saved.tournaments.findTournamentById(tournamentId) } == null }
        // Deleting the tournament also removed its game.
        assertEquals(null, saved.game)
    }
}
