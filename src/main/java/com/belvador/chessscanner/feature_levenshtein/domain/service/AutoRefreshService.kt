/*
 * Replays scoresheet half-moves onto a board obtained by `clone()` from the caller's board,
 * choosing one legal move per half-move. A half-move is either taken as entered (the sheet move
 * has accuracy -1 or is marked inserted) or guessed by scoring every legal move's notation against
 * the recognised character options from one or two player sheets. Both refresh methods keep a
 * separate notation index per player that skips empty moves, and they report each chosen move
 * through onChange. When no move can be chosen, they mark the sheets with
 * cancelRefreshingUponMove, call onCancel and stop. onDone runs once the loop ends, whether it
 * finished, broke on cancel or failed. findBestMoveByAccuracy does the scoring through
 * CharDifferenceService.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.service

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_levenshtein.domain.model.MoveGuess
import com.belvador.chessscanner.feature_levenshtein.domain.model.MoveProbabilityScore
import io.ktor.util.date.getTimeMillis

class AutoRefreshService(private val loggerService: LoggerService) {
    /**
     * Built here with the same logger as the service; every guessed move is scored through it.
     */
    private val charDifferenceService = CharDifferenceService(loggerService)

    /**
     * Returns the first candidate, in the sorted order below, whose average accuracy exceeds 0.9,
     * otherwise the highest-scoring candidate. The result is null only when possibleMoves is
     * empty.
     */
    private fun findBestMoveByAccuracy(board: ChessViewGameData, possibleMoves: List<ChessMove>, notationType: NotationType, moveGuessP1: MoveGuess?, moveGuessP2: MoveGuess?): MoveProbabilityScore? {
        // This flag is true if any word guess on either sheet contains "+" or "#". It is passed to
        // setNotation for every candidate before scoring.
        val isCheck = listOf(moveGuessP1, moveGuessP2).any { moveGuess ->
            moveGuess?.getWordGuesses()?.any { guess ->
                guess.word.contains("+") || guess.word.contains("#")
            } ?: false
        }
        for (move in possibleMoves) {
            // calculateAccuracy reads move.notations, so every candidate needs its notations set
            // before the loop below.
            move.setNotation(board, possibleMoves, notationType, isCheck, true)
        }
        var bestMove: MoveProbabilityScore? = null
        // Only player 1's first word guess drives the ordering; player 2's guesses affect scores
        // but not the order of trial.
        val bestWord = moveGuessP1?.getWordGuesses()?.getOrNull(0)?.word
        // Moves whose notation starts like the first guessed word are tried first
        for (move in possibleMoves.sortedBy {
            // Sort key: -10 when the first two characters match, -1 when only the first matches,
            // otherwise 1. With bestWord "Nf3", a move notated "Nf3" sorts before "Nc3", and "Nc3"
            // sorts before "e4". sortedBy is stable, so each group keeps the order of
            // possibleMoves.
            if (it.notations.firstOrNull()?.firstOrNull() == bestWord?.getOrNull(0)) {
                if (it.notations.firstOrNull()?.getOrNull(1) == bestWord?.getOrNull(1)) -10 else -1
            } else {
                1
            }
        }) {
            val move1 = if (moveGuessP1 != null) charDifferenceService.calculateAccuracy(moveGuessP1, move.notations, notationType) else null
            val move2 = if (moveGuessP2 != null) charDifferenceService.calculateAccuracy(moveGuessP2, move.notations, notationType) else null
            // Both sheets present gives their mean, one sheet gives its own value, neither gives
            // 0.0. For example, 0.8 and 1.0 average to 0.9, which does not pass the strict > 0.9
            // test, so the search goes on.
            val avg = if (move1 != null && move2 != null) {
                (move1 + move2) / 2
            } else {
                move1 ?: move2 ?: 0.0
            }
            // Because the loop exits on the first score above 0.9, the sort order decides the
            // winner among several such moves, even if a later one scores higher.
            if (avg > 0.9) {
                // The chosen move's notation is set again with the four-argument call before it is
                // returned; the fallback path does the same.
                move.setNotation(board, possibleMoves, notationType, true)
                return MoveProbabilityScore(move, avg)
            }
            // The strict > keeps the earliest candidate among equal scores.
            if (bestMove == null || avg > bestMove.accuracy) {
                bestMove = MoveProbabilityScore(move, avg)
            }
        }
        bestMove?.move?.setNotation(board, possibleMoves, notationType, true)
        return bestMove
    }

    /**
     * Same walk as refreshMoves, but it checks isCancelled before each half-move and logs total
     * time against the summed time of successful steps. It also passes false as the third argument
     * of halfMoveToNotationHalfMove.
     */
    suspend fun refreshMovesV2(
        nextMove: Boolean,
        chessViewGameData: ChessViewGameData,
        halfMoves: List<ScoreSheetHalfMove>,
        notationType: NotationType,
        players: List<SharedSpieler>,
        from: Int,
        isCancelled: () -> Boolean,
        onChange: (Int?, Int?, Int?, ChessMove?, Float?) -> Unit,
        onCancel: (Int?) -> Unit,
        onDone: () -> Unit
    ) {
        val start1 = getTimeMillis()
        var start2 = 0L
        // Shadows the parameter; every forceMove below acts on this clone.
        val chessViewGameData = chessViewGameData.clone()
        val possibleMovesService = PossibleMovesService(chessViewGameData)
        // getPossibleMoves is read after updateMoves here and at the start of each loop step.
        possibleMovesService.updateMoves()

        var actualFrom = from
        // With nextMove, halfMoves[from - 1] is applied first if it is legal. Otherwise actualFrom
        // drops by one so the loop derives that half-move itself. For from = 5, a legal
        // halfMoves[4] means the loop starts at 5; otherwise it starts at 4.
        if (nextMove) {
            val move = possibleMovesService.getPossibleMoves().find { m -> m.toStockfishString() == halfMoves.getOrNull(from - 1)?.move }
            if (move != null) {
                chessViewGameData.forceMove(move)
            }
            if (move == null) {
                actualFrom--;
            }
        }

        val player1 = players.first()
        val player2 = players.getOrNull(1)
        // Maps the board half-move index to each sheet's own index. The indices then advance
        // independently because of the empty-move skipping.
        var player1Index = player1.halfMoveToNotationHalfMove(actualFrom, true, false)
        var player2Index = player2?.halfMoveToNotationHalfMove(actualFrom, true, false)
        val max1 = halfMoves.size
        // The loop bound is the larger of the scoresheet length and the count of non-empty moves
        // on the longer player sheet.
        val max2 = maxOf(player1.getMovesForUI(false).filter {!it.emptyMove }.size, player2?.getMovesForUI(false)?.filter {!it.emptyMove }?.size ?: 0)
        val max = maxOf(max1, max2)

        for (index in actualFrom until max) {
            // Cancellation is checked only between steps; onCancel is not called on this path, but
            // onDone still is.
            if (isCancelled()) {
                break
            }
            val startTime = getTimeMillis()

            var player1Move = player1.getMove(player1Index)
            var player2Move = if (player2Index != null && player2 != null)  player2.getMove(player2Index) else null

            // Skipping empty moves advances the index permanently, so later steps start past them.
            // The loop stops if getMove returns null.
            while (player1Move != null && player1Move.emptyMove) {
                player1Index++
                player1Move = player1.getMove(player1Index)
            }

            while(player2Index != null && player2Move != null && player2Move.emptyMove == true) {
                player2Index = player2Index + 1
                player2Move = if (player2 != null) player2.getMove(player2Index) else null
            }

            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()

            // Player 1's entered move takes priority. If it is flagged but matches no legal move,
            // the result is null and player 2 is not consulted, so the step falls through to
            // guessing.
            val move = if (player1Move?.accuracy == -1F || player1Move?.inserted == true)  possibleMoves
                .firstOrNull{
                    it.toStockfishString() == player1Move.stockfishNotation
                }
            else if (player2Move?.accuracy == -1F || player2Move?.inserted == true) possibleMoves
                .firstOrNull{
                    it.toStockfishString() == player2Move.stockfishNotation
                }
            else
                null

            // -1 marks a move taken as entered instead of guessed
            var accuracy = -1F
            // Moves taken as entered are applied directly and keep accuracy -1.
            val move1 = if (move != null)  {
                move.setNotation(chessViewGameData, possibleMoves, notationType, true)
                chessViewGameData.forceMove(move)
                move;
            } else {
                // Both guesses receive the same player indices and board index; only the
                // accuracies list differs.
                val moveGuessP1 = if (player1Move != null)
                    MoveGuess.fromNotationCharacterOptionsListV2(
                        player1Move.accuracies,
                        player1Index,
                        player2Index ?: -1,
                        index
                    ) else null
                val moveGuessP2 = if (player2Move != null)
                    MoveGuess.fromNotationCharacterOptionsListV2(
                        player2Move.accuracies,
                        player1Index,
                        player2Index ?: -1,
                        index
                    ) else null

                // A null result, with no legal moves, leaves move1 null and triggers the cancel
                // branch.
                findBestMoveByAccuracy(
                    chessViewGameData,
                    possibleMoves,
                    notationType,
                    moveGuessP1,
                    moveGuessP2
                )?.let {
                    chessViewGameData.forceMove(it.move)
                    accuracy = it.accuracy.toFloat()
                    it.move
                }
            }

            if (move1 != null) {
                // A sheet index is reported as null when that sheet had no move at this step.
                val player1IndexW = if(player1Move != null) player1Index else null;
                val player2IndexW = if(player2Index != null && player2Move != null) player2Index else null;
                onChange(index, player1IndexW, player2IndexW, move1, accuracy)

                // After a successful step, each index moves past the move just used.
                player1Index++
                player2Index = if (player2Index != null) player2Index + 1 else null

                val endTime = getTimeMillis()
                val totalTime = endTime - startTime
                // start2 sums only successful steps, so the logged gap between the two totals is
                // setup plus the last failed or cancelled step.
                start2 += totalTime
            } else {
                // On failure, both sheets are marked at their current indices, onCancel gets the
                // board index, and the walk stops.
                player1.cancelRefreshingUponMove(player1Index)
                if (player2Index != null && player2 != null) {
                    player2.cancelRefreshingUponMove(player2Index)
                }
                onCancel(index)
                break
            }
        }
        loggerService.log("All Took: ${getTimeMillis() - start1}ms / " + start2 + "ms\n")
        onDone()
    }

    /**
     * Same walk as refreshMovesV2, without a cancellation check or timing. It logs the board
     * before and after the optional first move, plus each guessed move, and passes true as the
     * third argument of halfMoveToNotationHalfMove.
     */
    suspend fun refreshMoves(
        nextMove: Boolean,
        chessViewGameData: ChessViewGameData,
        halfMoves: List<ScoreSheetHalfMove>,
        notationType: NotationType,
        players: List<SharedSpieler>,
        from: Int,
        onChange: (Int?, Int?, Int?, ChessMove?, Float?) -> Unit,
        onCancel: (Int?) -> Unit,
        onDone: () -> Unit
    ) {
        val chessViewGameData = chessViewGameData.clone()
        val possibleMovesService = PossibleMovesService(chessViewGameData)
        possibleMovesService.updateMoves()

        loggerService.log("Board: \n" + chessViewGameData)

        var actualFrom = from
        if (nextMove) {
            val move = possibleMovesService.getPossibleMoves().find { m -> m.toStockfishString() == halfMoves.getOrNull(from - 1)?.move }
            if (move != null) {
                chessViewGameData.forceMove(move)
            }
            if (move == null) {
                actualFrom--;
            }
        }

        loggerService.log("After Board: \n" + chessViewGameData)

        val player1 = players.first()
        val player2 = players.getOrNull(1)
        // The third argument here is true, unlike refreshMovesV2, so the starting sheet indices
        // can differ between the two methods.
        var player1Index = player1.halfMoveToNotationHalfMove(actualFrom, true, true)
        var player2Index = player2?.halfMoveToNotationHalfMove(actualFrom, true, true)
        val max1 = halfMoves.size
        val max2 = maxOf(player1.getMovesForUI(false).filter {!it.emptyMove }.size, player2?.getMovesForUI(false)?.filter {!it.emptyMove }?.size ?: 0)
        val max = maxOf(max1, max2)

        // Logs the requested and actual start, the loop bound, the sheet length, the nextMove flag
        // and player 1's starting index.
        loggerService.log(
            "AutoRefresh: "
            + from
            + " "
            + actualFrom
            + " "
            + max
            + " "
            + halfMoves.size
            + " "
            + nextMove
            + " "
            + player1Index
        )

        for (index in actualFrom until max) {
            var player1Move = player1.getMove(player1Index)
            var player2Move = if (player2Index != null && player2 != null)  player2.getMove(player2Index) else null

            while (player1Move != null && player1Move.emptyMove) {
                player1Index++
                player1Move = player1.getMove(player1Index)
            }

            while(player2Index != null && player2Move != null && player2Move.emptyMove == true) {
                player2Index = player2Index + 1
                player2Move = if (player2 != null) player2.getMove(player2Index) else null
            }

            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()

            // Player 1 is checked first; a flagged player 1 move with no legal match skips player
            // 2 and goes to guessing.
            val move = if (player1Move?.accuracy == -1F || player1Move?.inserted == true)  possibleMoves
                .firstOrNull{
                    it.toStockfishString() == player1Move.stockfishNotation
                }
            else if (player2Move?.accuracy == -1F || player2Move?.inserted == true) possibleMoves
                .firstOrNull{
                    it.toStockfishString() == player2Move.stockfishNotation
                }
        else
            null

            // -1 marks a move taken as entered instead of guessed
            var accuracy = -1F
            val move1 = if (move != null)  {
                move.setNotation(chessViewGameData, possibleMoves, notationType, true)
                chessViewGameData.forceMove(move)
                move;
            } else {
                val moveGuessP1 = if (player1Move != null)
                    MoveGuess.fromNotationCharacterOptionsListV2(
                        player1Move.accuracies,
                        player1Index,
                        player2Index ?: -1,
                        index
                    ) else null
                val moveGuessP2 = if (player2Move != null)
                    MoveGuess.fromNotationCharacterOptionsListV2(
                        player2Move.accuracies,
                        player1Index,
                        player2Index ?: -1,
                        index
                    ) else null

                findBestMoveByAccuracy(
                    chessViewGameData,
                    possibleMoves,
                    notationType,
                    moveGuessP1,
                    moveGuessP2
                )?.let {
                    chessViewGameData.forceMove(it.move)
                    // Only guessed moves are logged; moves taken as entered are not.
                    loggerService.log("Move: ${it.move.notation}")
                    accuracy = it.accuracy.toFloat()
                    it.move
                }
            }

            if (move1 != null) {
                val player1IndexW = if(player1Move != null) player1Index else null;
                val player2IndexW = if(player2Index != null && player2Move != null) player2Index else null;
                onChange(index, player1IndexW, player2IndexW, move1, accuracy)

                player1Index++
                player2Index = if (player2Index != null) player2Index + 1 else null

            } else {
                // The sheets are marked at the indices reached after empty-move skipping, not at
                // the indices where this step began.
                player1.cancelRefreshingUponMove(player1Index)
                if (player2Index != null && player2 != null) {
                    player2.cancelRefreshingUponMove(player2Index)
                }
                onCancel(index)
                break
            }
        }
        // Reached after the loop ends normally or after the cancel branch breaks out.
        onDone()
    }
}
