/*
 * Round-trips one game through the SQLDelight repositories, on a database opened from the app's
 * own driver factory. A tournament is stored first so the game can refer to it, and the game goes
 * in with two sheet layouts split over two arguments of addGame. Both ways of reading games must
 * return it equal to what was stored, apart from the generated id and two fields handled
 * separately. Deleting by id must then leave the database with no games.
 */
package com.belvador.chessscanner.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.data.local.DatabaseDriverFactory
import com.belvador.chessscanner.data.repository.SqlDelightGameRepositoryImpl
import com.belvador.chessscanner.data.repository.SqlDelightSheetLayoutRepositoryImpl
import com.belvador.chessscanner.data.repository.SqlDelightTournamentRepositoryImpl
import com.belvador.chessscanner.data.service.FileSystemServiceImpl
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.time.DateTimeUtil
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A game with its moves, tournament and sheet layouts stored in the app's database, read back and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameRepositoryTest {
    @Test
    fun gameIsStoredReadBackAndDeleted() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = ChessScannerDatabase(DatabaseDriverFactory(context).createDriver())
        val tournament = SqlDelightTournamentRepositoryImpl(db).addTournament(TournamentData(null, "Club", "Spring", 0))
        val games = SqlDelightGameRepositoryImpl(db, FileSystemServiceImpl(context), LoggerServiceImpl())
        val moves = listOf(MoveData(1, "e2e4", "e4", 0.75f), MoveData(2, "e7e5", "e5", 0.5f))
        val game = GameData(
            playerWhite = PlayerData("Anna", 1900), playerBlack = PlayerData("Bert", null), result = GameResult.DRAW,
            tournament = tournament, round = 4, date = LocalDate(2024, 5, 17), description = "final",
            fen = "rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq e6 0 2", notationType = NotationType.GERMAN_SHORT,
            moves = moves, colorToMove = ChessColor.BLACK, favorite = true, created = DateTimeUtil.now(),
        )
        val layouts = listOf(SheetLayoutData(offsetX = 0.125f), SheetLayoutData(columns = 3))
        val id = games.addGame(game, emptyList(), layouts.take(1), emptyList(), layouts.drop(1))

        // single() also asserts that the database holds exactly one game.
        for (back in listOf(games.findGameById(id)!!, games.fetchAllGamesWithMoves().single())) {
            // created and notationType are taken from the read-back game so every other field is
            // compared as stored; notationType is then checked through its letters.
            assertEquals(game.copy(id = id, notationType = back.notationType, created = back.created), back)
            val letters = back.notationType.run { listOf(name, knight, bishop, rook, queen, king) }
            // The expected letters are those of the German short notation, so the stored type must
            // come back as that same notation with its piece letters.
            assertEquals(listOf("GERMAN_SHORT", "S", "L", "T", "D", "K"), letters)
        }
        // Layouts passed in as separate lists must come back together and in their original order.
        assertEquals(layouts, SqlDelightSheetLayoutRepositoryImpl(db).fetchSheetLayoutsForGame(id))

        games.deleteGameById(id)
        assertNull(games.findGameById(id))
        // Deletion removes the game from the full list as well, not only from the lookup by id.
        assertEquals(0, games.fetchAllGames().size)
    }
}
