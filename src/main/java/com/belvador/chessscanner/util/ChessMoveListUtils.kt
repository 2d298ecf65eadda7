/*
 * Turns a list of moves into numbered PGN text by replaying them on a fresh board set to the
 * starting position, then wraps that text in an analysis URL. Each move is looked up by its
 * engine-style string through the moves service against the current board. Its notation is created
 * before the move is applied, so the moves must arrive in played order.
 */
package com.belvador.chessscanner.util

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import io.ktor.http.encodeURLPath

class ChessMoveListUtils {

    companion object{
        fun movesToPgn(moves: List<ChessMove>): String{
            val dummyViewModel = ChessViewGameData().grundstellung()
            val pms = PossibleMovesService(dummyViewModel)

            val sb = StringBuilder()
            if(moves.isEmpty()) return sb.toString() // Return an empty string if there are no moves

            // The turn count rounds up. For example, 5 moves give (5 - 1) / 2 + 1 = 3 turns, and
            // the last turn holds one move.
            val totalTurns = (moves.size - 1) / 2 + 1

            (0 until totalTurns).forEach { i ->
                // Player 1
                val m1Alg = moves[i * 2].toStockfishString()
                val m2Alg = moves.getOrNull((i * 2) + 1)?.toStockfishString()

                // If the move cannot be matched on the current board, the text built so far is
                // returned.
                val m1 = pms.findMoveWithStockfishString(m1Alg) ?: return sb.toString()
                sb.append("${i + 1}. ")
                val piece1 = Pieces.getPieceWithoutColor(dummyViewModel.getPieceOnSquare(m1.start))
                pms.findMovesForPieceType(piece1)
                sb.append("${m1.createPgnNotation(dummyViewModel, pms.getPossibleMoves()).first()} ")
                // Move the piece on the board in order to get next move
                dummyViewModel.forceMove(m1)

                // Player 2 (if there is a move submitted)
                if (m2Alg != null) {
                    // This is the same early return as for the first move, and it keeps the
                    // numbered turns already written.
                    val m2 = pms.findMoveWithStockfishString(m2Alg) ?: return sb.toString()

                    val piece2 = Pieces.getPieceWithoutColor(dummyViewModel.getPieceOnSquare(m2.start))
                    pms.findMovesForPieceType(piece2)
                    sb.append("${m2.createPgnNotation(dummyViewModel, pms.getPossibleMoves()).first()} ")
                    // The second move is applied only after its notation is built, so the next
                    // turn's lookup sees the updated board.
                    dummyViewModel.forceMove(m2)
                }
            }

            return sb.toString()
        }

        /**
         * The PGN is encoded as a URL path and placed as the pgn parameter between the fixed base
         * and the analysis tab suffix.
         */
        fun generateChessComLink(moves: List<ChessMove>): String{
            val baseUrl = "https://www.chess.com/analysis?"
            val endUrl = "&tab=analysis"
            val pgn = movesToPgn(moves = moves).encodeURLPath()

            return "$baseUrl" + "pgn=$pgn" + endUrl
        }
    }
}
