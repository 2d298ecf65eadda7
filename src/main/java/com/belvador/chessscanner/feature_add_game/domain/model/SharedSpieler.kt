/*
 * Spreads one player's half-moves across an ordered list of SharedPartieformular forms and maps
 * one global half-move index onto them. Most methods walk the forms in order, subtracting each
 * form's move count until the index falls inside one form, then pass that form the local index.
 * The count used varies between movesCount(), the UI list size and the real-move count, so the
 * same global index can land in different places from one method to another. Two index spaces
 * exist: notation half-moves, which include empty placeholder moves, and real half-moves, which
 * skip them. The conversion methods translate between these two spaces.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.api.requests.PlayerAccuraciesAndMovesDTO
import com.belvador.chessscanner.api.requests.PlayerMoveDTO
import com.belvador.chessscanner.api.responses.NotationCharacterDTO
import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

/**
 * The order of the forms in partieformulare defines the global move order, so every index
 * computation depends on it.
 */
abstract class SharedSpieler(
    val partieformulare: List<SharedPartieformular>,
    var notationHalfMove: Int = 0,
    val loggerService: LoggerService
) {
    /**
     * Deletes the move at the cursor in the form that holds it, e.g. with counts 10 and 12 a
     * cursor of 13 deletes local move 3 of the second form; a cursor past every form deletes
     * nothing.
     */
    fun deleteMove() {
        var currentMove = notationHalfMove
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.movesCount()
            if ( currentMove < movesCount ) {
                partieformular.deleteMove( currentMove )
                break
            } else {
                currentMove -= movesCount
            }
        }
    }

    /**
     * Same walk as deleteMove, starting at cursor plus offset, so an offset of 1 targets the
     * half-move after the cursor.
     */
    fun insertMove( offset: Int ) {
        var currentMove = notationHalfMove + offset
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.movesCount()
            if ( currentMove < movesCount ) {
                partieformular.insertMove( currentMove )
                break
            } else {
                currentMove -= movesCount
            }
        }
    }

    /**
     * Counts only non-empty moves and uses a strict >, so an index equal to a form's count still
     * stops in that form. Once a form is reached, beforeMoves becomes 0, so every later form also
     * gets deleteMovesUpon(0). Example: real counts 10 and 8 with index 10 give
     * deleteMovesUpon(10) on the first form and deleteMovesUpon(0) on the second; with index 12
     * the first form is skipped and the second gets 2.
     */
    fun deleteMoves( currentHalfMove: Int ) {
        var beforeMoves = currentHalfMove
        for (partieformular in partieformulare) {
            val movesCount = partieformular.getMovesForUI().filter { !it.emptyMove }.size
            if (beforeMoves > movesCount)
                beforeMoves -= movesCount
            else {
                partieformular.deleteMovesUpon(beforeMoves)
                beforeMoves = 0
            }
        }
    }

    /**
     * Walks by UI list size, so empty moves count toward the index.
     */
    fun skipMove( notationHalfMove: Int ) {
        var beforeMoves = notationHalfMove
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.getMovesForUI().size
            if ( beforeMoves < movesCount ) {
                partieformular.skipMove(beforeMoves)
                break
            } else {
                beforeMoves -= movesCount
            }
        }
    }

    fun setRefreshingUponMove( move: Int ) {
        var beforeMoves = move
        // bleibt size, wenn der Zug in keinem Partieformular liegt, dann wird nichts aktualisiert
        var iEnd = partieformulare.size
        for ( ( i, partieformular ) in partieformulare.withIndex() ) {
            val movesCount = partieformular.getMovesForUI().size
            if ( beforeMoves < movesCount ) {
                iEnd = i
                break
            } else {
                beforeMoves -= movesCount
            }
        }
        // The form that holds the move gets the local index and every later form is called with 0,
        // so the call covers everything from that move to the end.
        for ( i in iEnd until partieformulare.size ) {
            partieformulare[ i ].setRefreshingUponMove( if ( i == iEnd ) beforeMoves else 0 )
        }
    }

    /**
     * Only the form holding the index is called; an index past all forms is ignored.
     */
    fun setRefreshingFalseForMove( moveNotationIndex: Int, stockfishNotation: String, moveNotation: String, accuracy: Double ) {
        var beforeMoves = moveNotationIndex
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.getMovesForUI().size
            if ( beforeMoves < movesCount ) {
                partieformular.setRefreshingFalseForMove( beforeMoves, stockfishNotation, moveNotation, accuracy )
                break
            } else {
                beforeMoves -= movesCount
            }
        }
    }

    /**
     * Uses the same index walk and the same fan-out to later forms as setRefreshingUponMove.
     */
    fun cancelRefreshingUponMove( move: Int ) {
        var beforeMoves = move
        // bleibt size, wenn der Zug in keinem Partieformular liegt, dann wird nichts abgebrochen
        var iEnd = partieformulare.size
        for ( ( i, partieformular ) in partieformulare.withIndex() ) {
            val movesCount = partieformular.getMovesForUI().size
            if ( beforeMoves < movesCount ) {
                iEnd = i
                break
            } else {
                beforeMoves -= movesCount
            }
        }
        for ( i in iEnd until partieformulare.size ) {
            partieformulare[ i ].cancelRefreshingUponMove( if ( i == iEnd ) beforeMoves else 0 )
        }
    }

    fun moveOptionSelected( moveOption: MoveOption, notationHalfMove: Int ) {
        var beforeMoves = notationHalfMove
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.getMovesForUI().size
            if ( beforeMoves < movesCount ) {
                partieformular.moveOptionSelected( moveOption, beforeMoves )
                break
            } else
                beforeMoves -= movesCount
        }
    }

    /**
     * moves holds the player's moves from the start and skip is how many leading real moves to
     * leave untouched. Each form except the last takes up to countRealMoves() moves off the front
     * of the list, whether it is skipped or updated. The last form gets whatever list and skip
     * remain.
     */
    fun updateMoves( moves: List<Move>, skip: Int ) {
        var beforeMoves = skip
        var movesLeft = moves
        for (( i, partieformular ) in partieformulare.withIndex()) {
            // The last form is not capped by its real-move count, so moves beyond the capacity of
            // the earlier forms all go there.
            if (i + 1 >= partieformulare.size) {
                partieformular.updateMoves(movesLeft, beforeMoves)
                continue
            }
            val halfMoves = partieformular.countRealMoves()

            val halfMovesToUpdate = movesLeft.size.coerceAtMost(halfMoves)
            // A form lying entirely inside the skipped range only gets setAllToSafeMoves. Example:
            // a first form with 20 real moves, 30 moves and skip 25 skip the first form, leave
            // skip at 5 and the list at 10, and the last form gets updateMoves(10 moves, 5).
            if (beforeMoves >= halfMoves) {
                beforeMoves -= halfMoves
                partieformular.setAllToSafeMoves()
            } else {
                partieformular.updateMoves(movesLeft.subList(0, halfMovesToUpdate), beforeMoves)
                beforeMoves -= halfMovesToUpdate
            }

            // When the skip ends inside a form, the subtraction goes negative, e.g. 5 - 20;
            // clamping to 0 makes later forms update from their start.
            beforeMoves = beforeMoves.coerceAtLeast(0)
            movesLeft = movesLeft.subList(halfMovesToUpdate, movesLeft.size)
        }
    }

    /**
     * With fillUpMoves set, each form builds its own list. Otherwise every form except the last
     * contributes its raw moves list, padded so the inserted moves take an even number of slots,
     * and only the last form uses its own getMovesForUI().
     */
    fun getMovesForUI( fillUpMoves: Boolean = false ) : List<PartieformularMove> {
        if ( fillUpMoves ) {
            val moves = mutableListOf<PartieformularMove>()
            for ( partieformular in partieformulare ) {
                moves.addAll( partieformular.getMovesForUI( true ) )
            }
            return moves
        } else {
            val moves = mutableListOf<PartieformularMove>()
            for ( ( i, partieformular ) in partieformulare.withIndex() ) {
                moves.addAll(if (i != partieformulare.size - 1) {
                    val inserted =
                        partieformular.moves.toMutableList().apply {
                            // bei ungerader Anzahl eingefügter Züge wird eine Leermove angehängt
                            if ( count { it.inserted } % 2 == 1 ) {
                                add( PartieformularMove.emptyMove( true ) )
                            }
                        }
                    inserted
                } else {
                    partieformular.getMovesForUI()
                })
            }
            return moves
        }
    }

    /**
     * Concatenated from each form's own getMovesForUI(), not from the padded list of this class.
     */
    fun getAllAccuracies(): List<List<NotationCharacterOptions>> {
        return partieformulare.flatMap {
            it.getMovesForUI().map { move -> move.accuracies }
        }
    }

    // springt ab der aktuellen Zeile zur nächsten Zeile, die nicht komplett aus Leermoves besteht
    fun toNotEmptyRow( notationHalfMove: Int ): Int {
        val moves = getMovesForUI(true)

        // Rows hold two half-moves; the index is rounded down to its row start, and negatives
        // clamp to row 0. Example: moves a,b,-,-,-,-,c,d with input 2 start at row 1 and skip rows
        // 1 and 2 because both halves are empty. They return 6, since c is not empty; if c were
        // empty the result would be 7.
        var moveStartRight = maxOf( 0, notationHalfMove / 2 )
        var move = moveStartRight * 2
        // ab hier nur noch Leermoves: Position bleibt unverändert
        if ( move >= moves.size || moves.subList( move, moves.size ).all { it.emptyMove } ) {
            return notationHalfMove
        }
        while ( move + 1 < moves.size && moves[ move ].emptyMove && moves[ move + 1 ].emptyMove ) {
            moveStartRight++
            move = moveStartRight * 2
        }
        if ( move >= moves.size ) {
            return move
        }
        if ( move + 1 >= moves.size ) {
            return move + 1
        }
        return if ( !moves[ move ].emptyMove ) move else move + 1
    }

    /**
     * Walks by movesCount() like deleteMove and returns null for an index past all forms.
     */
    fun getMove( notationHalfMove: Int ) : PartieformularMove? {
        var beforeMoves = notationHalfMove
        for ( partieformular in partieformulare ) {
            val movesCount = partieformular.movesCount()
            if ( beforeMoves < movesCount ) {
                return partieformular.getMove( beforeMoves )
            } else
                beforeMoves -= movesCount
        }
        return null
    }

    /**
     * Out-of-range indices, negatives included, give false instead of throwing.
     */
    fun isEmptyMove( notationHalfMove: Int ) = notationHalfMove >= 0 &&
            notationHalfMove < getMovesForUI().size &&
            getMovesForUI()[ notationHalfMove ].emptyMove

    /**
     * Counts real moves strictly before the position, giving the real half-move index it
     * corresponds to, e.g. a,-,b,c with 3 gives 2; positions past the end stop at the list size.
     */
    fun notationHalfMoveToHalfMove( notationHalfMove: Int ): Int {
        val movesToUse = getMovesForUI()
        var amountRealMoves = 0
        var move = 0
        while ( move < notationHalfMove && move < movesToUse.size ) {
            if ( !movesToUse[ move ].emptyMove ) {
                amountRealMoves++
            }
            ++move
        }
        return amountRealMoves
    }

    /**
     * Delegates to halfMoveToNotationHalfMove with the same defaults.
     */
    fun halfMoveToNotationHalfMoveIOS(
        halfMove: Int,
        skipEmptyMovesOnField: Boolean = true,
        overflowMoves: Boolean = false
    ) = halfMoveToNotationHalfMove(halfMove, skipEmptyMovesOnField, overflowMoves)

    fun halfMoveToNotationHalfMove(
        halfMove: Int,
        skipEmptyMovesOnField: Boolean = true,
        overflowMoves: Boolean = false
    ): Int {
        // Uses the forms' own UI lists without the padding that getMovesForUI() adds.
        val moves = partieformulare.flatMap {
            it.getMovesForUI()
        }
        var move = 0
        var notationHalfMove = 0
        var amountEmptyMoves = 0

        // Walks until halfMove + 1 real moves are seen and extends the limit by one per empty
        // move; the final decrement makes the result 0-based. Example: a,-,b with halfMove 1 walks
        // all three slots and returns 2.
        var moveLimit = halfMove + 1
        // Wieviele halbe Züge bis moveLimit erreicht wurde, also wieviele Leermoves hinzugefügt werden müssen
        while (move < moveLimit && move < moves.size) {
            if (moves[move].emptyMove) {
                amountEmptyMoves++
                moveLimit++
            } else {
                amountEmptyMoves = 0
            }
            notationHalfMove++
            move++
        }
        // Applies only when the list runs out: the missing real moves are counted as if they
        // followed the end. Example: a,- with halfMove 2 walks 2 slots, adds 4 - 2 and returns 3.
        if ( overflowMoves && move >= moves.size ) {
            notationHalfMove += ( moveLimit - move )
        }
        // The counter resets on every real move, and the walk cannot stop on an empty move while
        // moves remain, so only a trailing run of empty moves at the list end is subtracted.
        if ( !skipEmptyMovesOnField ) {
            notationHalfMove -= amountEmptyMoves
        }
        notationHalfMove--
        loggerService.log("Result: $notationHalfMove")
        return notationHalfMove
    }

    fun updateMove(iMove: Int, move: ChessMove) {
        var halfMoves = 0
        for ( ( pIndex, partieformular ) in partieformulare.withIndex() ) {
            // halfMovesBefore is the real-move count of the earlier forms, e.g. counts 10 and 10
            // with iMove 25 update local move 15 of the second form.
            val halfMovesBefore = halfMoves
            halfMoves += partieformular.countRealMoves()
            // Chooses the first form whose cumulative real-move count exceeds iMove, otherwise the
            // last one. iMove is passed on as the index local to that form.
            if ( pIndex + 1 < partieformulare.size && halfMoves <= iMove ) {
                continue
            }
            partieformular.updateMove( iMove - halfMovesBefore, move )
            break
        }
    }

    /**
     * Exports each form's raw moves list in order, so no padding empty moves are added; each
     * character option becomes a DTO with its character and accuracy.
     */
    fun toPlayerAccuraciesAndMove(): PlayerAccuraciesAndMovesDTO {
        val movesDTO = mutableListOf<PlayerMoveDTO>()
        for ( partieformular in partieformulare ) {
            val columns = partieformular.layout.movesPerColumn
            val linesPerColumn = partieformular.layout.columns.size
            for ( move in partieformular.moves ) {
                movesDTO.add(PlayerMoveDTO(
                    accuracies = move.accuracies.map {
                        NotationCharacterOptionsDTO(
                            options = it.characters.map {
                                NotationCharacterDTO(
                                    it.character,
                                    it.accuracy
                                )
                            }
                        )
                    },
                    inserted = move.inserted,
                    move = move.notation
                ))
            }
        }
        return PlayerAccuraciesAndMovesDTO(
            moves = movesDTO
        )
    }
}
