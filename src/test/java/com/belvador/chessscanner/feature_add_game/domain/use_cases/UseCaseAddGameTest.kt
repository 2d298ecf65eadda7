/*
 * Runs UseCaseAddGame against SQLDelight repositories on a real driver to check how tournaments
 * are tracked. The same game is added three times: first with a tournament typed in, then with the
 * stored tournament, and then as a copy carrying a fictive tournament id but the same name. After
 * each step the tournament's game count is read back.
 */
package com.belvador.chessscanner.feature_add_game.domain.use_cases

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.data.local.DatabaseDriverFactory
import com.belvador.chessscanner.data.repository.SqlDelightGameRepositoryImpl
import com.belvador.chessscanner.data.repository.SqlDelightTournamentRepositoryImpl
import com.belvador.chessscanner.data.service.FileSystemServiceImpl
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tournament rules of adding a game: new ones are created, known ones count their games, imported names are reused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UseCaseAddGameTest {
    @Test
    fun tournamentsAreCreatedCountedAndReusedByName() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The later single() call assumes this database holds no tournaments yet.
        val db = ChessScannerDatabase(DatabaseDriverFactory(context).createDriver())
        val tournaments = SqlDelightTournamentRepositoryImpl(db)
        val games = SqlDelightGameRepositoryImpl(db, FileSystemServiceImpl(context), LoggerServiceImpl())
        val useCase = UseCaseAddGame(games, tournaments)
        // Every argument except the tournament is fixed, so the calls differ only in which
        // tournament the game joins. The returned value is later passed to findGameById.
        suspend fun add(tournament: TournamentData) =
            useCase(emptyList(), emptyList(), emptyList(), emptyList(), PlayerData("Anna", null), PlayerData("Ben", 2000),
                GameResult.DRAW, tournament, 1, LocalDate.of(2024, 5, 17), null, "8/8/8/8/8/8/8/K6k w - - 0 1",
                NotationType.INTERNATIONAL_SHORT, emptyList(), ChessColor.WHITE)
        // A tournament typed in while adding (id -1) is created with this game as its first
        val first = add(TournamentData(-1, "Club Cup", null, 0))
        // single() fails unless exactly one tournament exists, so the typed-in entry was inserted
        // once.
        val created = tournaments.fetchAllTournaments().single()
        assertEquals("Club Cup" to 1, created.name to created.games)
        // Passing the stored tournament with its real id must raise its count to 2 rather than
        // create a second tournament.
        add(created)
        assertEquals(2, tournaments.findTournamentById(created.id)!!.games)
        // An imported game's event (fictive id) joins the tournament of that name
        useCase(games.findGameById(first)!!.copy(id = null, tournament = TournamentData(9999999998L, "Club Cup", null, 0)))
        // One tournament with 3 games shows that the name matched and that no tournament was
        // created for the fictive id.
        assertEquals(listOf(3), tournaments.fetchAllTournaments().map { it.games })
        // All stored games reduce to the created id, so each game points at the one tournament.
        assertEquals(listOf(created.id), games.fetchAllGames().map { it.tournament.id }.distinct())
    }
}
