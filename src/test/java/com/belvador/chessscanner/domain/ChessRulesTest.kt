/*
 * Drives the move generator from the starting position through a seven-half-move mating line and
 * checks the number of legal moves, the German short notation of each move and that the final
 * position is mate. It then checks that a FEN is written and read back unchanged, also after a
 * move is played and taken back. Finally it writes a game to PGN with the export use case and
 * parses it back with PgnGameData and GameData.importPgn. Before each time the move list is read,
 * the tests call updateMoves on PossibleMovesService against the board's current position.
 */
package com.belvador.chessscanner.domain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.data.service.StringsResourceImpl
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PgnGameData
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.time.DateTimeUtil
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Legal moves with their notation, FEN, and a game written to PGN and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessRulesTest {
    /**
     * Each entry is a UCI move, the from square followed by the to square: white plays e4, Bc4,
     * Qh5 and Qxf7 against e5, Nc6 and Nf6. The same list is played on the board and stored as the
     * moves of the PGN game.
     */
    private val scholarsMate = listOf("e2e4", "e7e5", "f1c4", "b8c6", "d1h5", "g8f6", "h5f7")

    @Test
    fun legalMovesAndTheirNotation() {
        val board = ChessViewGameData().grundstellung()
        val service = PossibleMovesService(board)
        service.updateMoves()
        // From the start there are 20 legal moves: each of the eight pawns can step one or two
        // squares (16), and each knight has two squares (4).
        assertEquals(20, service.getPossibleMoves().size)
        val notations = scholarsMate.map { uci ->
            service.updateMoves()
            val moves = service.getPossibleMoves()
            val move = moves.first { it.toStockfishString() == uci }
            // The notation is set before forceMove, so it is computed in the position the move is
            // played from, with the other legal moves at hand. The German letters are L for
            // bishop, S for knight and D for queen.
            move.setNotation(board, moves, NotationType.GERMAN_SHORT, true)
            board.forceMove(move)
            move.notation
        }
        assertEquals(listOf("e4", "e5", "Lc4", "Sc6", "Dh5", "Sf6", "Dxf7#"), notations)
        service.updateMoves()
        // After Qxf7 black is in check and has no legal move, which is the mate that the "#" in
        // the last notation marks.
        assertTrue(service.isKingInCheck())
        assertEquals(0, service.getPossibleMoves().size)
    }

    @Test
    fun fenRoundTrip() {
        // The start position has full castling rights for both sides, no en passant square, a
        // halfmove clock of 0 and move number 1.
        assertEquals("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", ChessViewGameData().grundstellung().toFEN())
        // In this FEN white is to move and may castle only kingside (K), black only queenside (q).
        // The en passant square is c6 after ...c5 next to the d5 pawn, the halfmove clock is 0 and
        // the move number is 12.
        val fen = "r3k2r/pp1b1ppp/5n2/2pP4/8/8/PPP2PPP/R3K2R w Kq c6 0 12"
        assertEquals(fen, ChessViewGameData().setToFEN(fen).toFEN())
        // A move taken back puts the fifty-move clock back as well.
        val board = ChessViewGameData().setToFEN(fen)
        // a1b1 is a quiet rook move: it leaves white's kingside right alone but clears c6 and
        // would raise the clock to 1, so undoMove has to restore both.
        val rookMove = PossibleMovesService(board).apply { updateMoves() }.getPossibleMoves().first { it.toStockfishString() == "a1b1" }
        board.forceMove(rookMove)
        board.undoMove(rookMove)
        assertEquals(fen, board.toFEN())
    }

    @Test
    fun pgnExportAndImport() {
        // The stored moves are the UCI strings numbered from 1; the empty fen field and the 1f
        // value are simply passed through to the export.
        val game = GameData(
            playerWhite = PlayerData("Anna", 1900), playerBlack = PlayerData("Bert", null),
            result = GameResult.WHITE_WINS, tournament = TournamentData(1, "Club", null, 1), round = 3,
            date = LocalDate(2024, 5, 17), description = "", fen = "", notationType = NotationType.INTERNATIONAL_SHORT,
            moves = scholarsMate.mapIndexed { i, uci -> MoveData(i + 1, uci, "", 1f) },
            colorToMove = ChessColor.BLACK, favorite = false, created = DateTimeUtil.now(),
        )
        // The expected tail uses international letters (B, N, Q), full-move numbers and the result
        // token 1-0 after the last move.
        val pgn = UseCaseExportPgn()(game)
        assertTrue(pgn, pgn.endsWith("1. e4 e5 2. Bc4 Nc6 3. Qh5 Nf6 4. Qxf7# 1-0"))

        val read = PgnGameData()
        // Blank lines are dropped, header lines starting with "[" go to processLine, and the
        // remaining movetext lines are concatenated into gameData.
        pgn.lines().filter { it.isNotBlank() }.forEach { if (it.startsWith("[")) read.processLine(it) else read.gameData += it }
        val context = ApplicationProvider.getApplicationContext<Application>()
        // importPgn returns a nullable game, and the !! makes a null result fail the test.
        val back = GameData.importPgn(StringsResourceImpl(context), read, NotationType.INTERNATIONAL_SHORT, LoggerServiceImpl())!!
        // Each move is compared as a pair of number and UCI string, so the import has to rebuild
        // the UCI moves from the SAN text of the PGN.
        assertEquals(game.moves.map { it.iMove to it.move }, back.moves.map { it.iMove to it.move })
        // The tournament is compared by name only, and the players are compared whole, rating
        // included.
        assertEquals(listOf(game.playerWhite, game.playerBlack, game.result, game.round, game.date, "Club"),
            listOf(back.playerWhite, back.playerBlack, back.result, back.round, back.date, back.tournament.name))
    }
}
