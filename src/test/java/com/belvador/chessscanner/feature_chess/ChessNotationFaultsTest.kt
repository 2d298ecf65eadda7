/*
 * Plays UCI moves on a board at the starting position through PossibleMovesService and checks the
 * notations built for captures. It then loads generated moves into a ChessControllerViewModel and
 * checks how they are written and numbered. play regenerates the move list before every half-move
 * and plays the generated move, so the board and the returned ChessMove objects always agree.
 * notationsOf computes a move's notations in the current position without playing it.
 */
package com.belvador.chessscanner.feature_chess

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Faults mended in the notation of captures and of moves the controller loads or appends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessNotationFaultsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh starting
     * position.
     */
    private val board = ChessViewGameData().apply { grundstellung() }
    private val service = PossibleMovesService(board)

    /** Plays the UCI moves on the board and returns them as the generator built them. */
    private fun play(vararg uci: String): List<ChessMove> = uci.map { m ->
        service.updateMoves()
        service.getPossibleMoves().first { it.toStockfishString() == m }.also { board.forceMove(it) }
    }

    private fun notationsOf(uci: String): List<String> {
        service.updateMoves()
        val moves = service.getPossibleMoves()
        // setNotation fills the notations list with every written form of the capture, not only
        // the main one.
        return moves.first { it.toStockfishString() == uci }.apply { setNotation(board, moves, NotationType.INTERNATIONAL_SHORT, false, true) }.notations
    }

    @Test
    fun pieceTakingAPawnGetsNoPieceTakesPieceVariant() {
        play("b1c3", "d7d5")
        // A knight taking a pawn gets only the square form "Nxd5".
        assertEquals(listOf("Nxd5"), notationsOf("c3d5"))
        // a2a3 is a spare white move, so that black is to move with its knight on f6 facing
        // white's knight on e4.
        play("c3e4", "g8f6", "a2a3")
        // A knight taking a knight gets the square form plus the piece form "NxN".
        assertEquals(listOf("Nxe4", "NxN"), notationsOf("f6e4"))
    }

    @Test
    fun controllerDisambiguatesLoadedMovesAndNumbersAppendedOnes() {
        // The anonymous subclass exposes loadGameWithChessMoves through a public load function the
        // test can call.
        val model = object : ChessControllerViewModel() {
            suspend fun load(moves: List<ChessMove>) = loadGameWithChessMoves(moves, NotationType.INTERNATIONAL_SHORT)
        }
        val moves = play("d2d4", "d7d5", "g1f3", "g8f6", "b1d2")
        // The load runs on the IO dispatcher while the test thread waits for the loaded flag.
        model.viewModelScope.launch(Dispatchers.IO) { model.load(moves) }
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds in all,
        // until loaded turns true.
        repeat(500) { if (!model.loaded) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // halfMoves[4] is the fifth half-move, b1d2: knights on b1 and f3 can both reach d2, so
        // the file letter b is added.
        assertEquals("Nbd2", model.halfMoves[4].notationMove)

        play("b8d7")
        // e3 is appended as half-move index 5 after the five loaded moves; the numbers must then
        // run 1 to 6 with no gap or repeat.
        model.setOriNotation(5, play("e2e3")[0].apply { notation = "e3" }, 0.5f)
        assertEquals(listOf(1, 2, 3, 4, 5, 6), model.halfMoves.map { it.halfMove })
    }
}
