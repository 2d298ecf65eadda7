/*
 * Ranks every legal move from the starting position by how closely its German short notation
 * matches per-character recognition options. The knight move must come out on top even though the
 * likeliest characters spell something else. PossibleMovesService generates the moves, setNotation
 * fills in each move's notations, and CharDifferenceService scores a MoveGuess against them.
 */
package com.belvador.chessscanner.feature_levenshtein

import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacter
import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_levenshtein.domain.model.MoveGuess
import com.belvador.chessscanner.feature_levenshtein.domain.service.CharDifferenceService
import org.junit.Assert.assertEquals
import org.junit.Test

/** The legal move closest to what was read from a sheet ranks first. */
class MoveRankingTest {
    /**
     * Builds the alternatives for one written character, each with its probability.
     */
    private fun field(vararg options: Pair<Char, Float>) =
        NotationCharacterOptions(options.map { NotationCharacter(it.first, it.second) })

    @Test
    fun misreadKnightMoveRanksFirst() {
        val board = ChessViewGameData().grundstellung()
        // updateMoves has to run before getPossibleMoves returns the legal moves.
        val service = PossibleMovesService(board).apply { updateMoves() }
        val moves = service.getPossibleMoves()
        // Gives every move its German short notations, which the scoring below compares against.
        moves.forEach { it.setNotation(board, moves, NotationType.GERMAN_SHORT, false, true) }
        // "Sf3" written, read as "5f8" more likely than the real letters
        val guess = MoveGuess.fromNotationCharacterOptionsList(
            listOf(field('5' to 0.6f, 'S' to 0.4f), field('f' to 0.9f, 't' to 0.1f), field('8' to 0.55f, '3' to 0.45f))
        )
        val differences = CharDifferenceService(LoggerServiceImpl())
        // Highest accuracy comes first. S is the German knight letter, so S-f-3, made from the
        // second choice in two of the three fields, must outscore every other move's notation.
        val ranked = moves.sortedByDescending { differences.calculateAccuracy(guess, it.notations, NotationType.GERMAN_SHORT) }
        assertEquals("g1f3", ranked.first().toStockfishString())
    }
}
