/*
 * Holds a mutable chess position for a board view: a 64-entry board of combined piece codes,
 * per-color square lists for each piece type, king squares, castling rights, en passant square and
 * move counters, plus arrows and marked fields to draw. A position enters through setToFEN or
 * grundstellung and leaves through toFEN. forceMove applies a ChessMove and undoMove reverts it,
 * storing what undo needs on the move object and in movesRemis50History, so moves must be undone
 * in reverse order with the same objects. Board and lists are kept in step by calling movePiece,
 * removePiece and addPiece before the board array is overwritten, because those helpers read the
 * board to choose a list. Each forced or undone move ends in moveDone, which switches the side to
 * move, adjusts the full-move number and notifies the listener.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import com.belvador.chessscanner.feature_chess.domain.data.moveflags.FlagCastling
import com.belvador.chessscanner.feature_chess.domain.data.moveflags.MoveFlags
import com.belvador.chessscanner.feature_chess.domain.listener.MoveDoneListener
import kotlin.math.abs

class ChessViewGameData {
    /**
     * Notified from moveDone after each forceMove and undoMove; null means no notification.
     */
    private var moveDoneListener: MoveDoneListener? = null

    // Board represents the chess board with 64 squares, index = file + rank * 8, beginning with a1, b1, ... a2, b2
    private var board: IntArray = IntArray(64)
        private set
    /**
     * Flipped only by moveDone, so inside forceMove it is still the mover's color and inside
     * undoMove it is already the opponent's.
     */
    var colorToMove: Int = 8
        private set

    /**
     * Square lists per piece type, index 0 for white and 1 for black; any color other than
     * Pieces.WHITE maps to 1. They are updated alongside board by addPiece, removePiece and
     * movePiece.
     */
    private val pawns: MutableList<MutableList<Int>?> = ArrayList<MutableList<Int>?>(2)
    private val knights: MutableList<MutableList<Int>?> = ArrayList<MutableList<Int>?>(2)
    private val bishops: MutableList<MutableList<Int>?> = ArrayList<MutableList<Int>?>(2)
    private val rooks: MutableList<MutableList<Int>?> = ArrayList<MutableList<Int>?>(2)
    private val queens: MutableList<MutableList<Int>?> = ArrayList<MutableList<Int>?>(2)
    /**
     * King squares by the same color index; null until a king is placed, and getKing throws on
     * null.
     */
    private val kings: Array<Int?> = arrayOfNulls(2)

    /**
     * forceMove and undoMove toggle these by the same FlagCastling flags, so applying a move and
     * undoing it restores them.
     */
    private var whiteCastlingKingSide: Boolean = true
    private var whiteCastlingQueenSide: Boolean = true
    private var blackCastlingKingSide: Boolean = true
    private var blackCastlingQueenSide: Boolean = true
    /**
     * Square behind a pawn that just moved two ranks, e.g. 20 (e3) after e2 to e4, or -1 when
     * there is none.
     */
    private var lastPawnDoubleMove: Int = -1
    /**
     * Full-move number; moveDone raises it after black moves and lowers it when a black move is
     * undone.
     */
    private var moveCount: Int = 1
    /**
     * Half-move clock, written as the fifth FEN field: forceMove resets it to 0 on a capture or
     * pawn move and otherwise adds one.
     */
    private var movesRemis50: Int = 0
    /**
     * Values of movesRemis50 before each forced move, so undoMove can put them back.
     */
    private val movesRemis50History: MutableList<Int> = ArrayList<Int>()


    /**
     * Exposed live through chessArrowsToDraw and not copied by clone.
     */
    private val chessArrows: MutableList<ChessArrow> = ArrayList<ChessArrow>()

    /**
     * Exposed live through markedFieldsToDraw, cleared on each undoMove and not copied by clone.
     */
    private val markedFields: MutableList<MarkedChessField> = ArrayList<MarkedChessField>()

    init {
        // One list per color: index 0 = white, index 1 = black
        for (i in 0..1) {
            pawns.add(ArrayList())
            knights.add(ArrayList())
            bishops.add(ArrayList())
            rooks.add(ArrayList())
            queens.add(ArrayList())
        }
    }

    /**
     * Copies board, piece lists, king squares, castling rights, counters and the clock history
     * into a fresh instance with new lists, so moves on the copy leave the original's board and
     * lists unchanged. Arrows, marked fields and the listener are not carried over, so the copy
     * sends no move notifications.
     */
    fun clone(): ChessViewGameData {
        return ChessViewGameData().apply {
            board = this@ChessViewGameData.board.copyOf() // NOSONAR
            colorToMove = this@ChessViewGameData.colorToMove
            // Needed because the new instance's init block already added one empty list per color;
            // without clearing, each type would hold four lists and index 1 would point at an
            // empty one.
            pawns.clear()
            knights.clear()
            bishops.clear()
            rooks.clear()
            queens.clear()
            pawns.addAll(this@ChessViewGameData.pawns.map { it!!.toMutableList() }  )
            knights.addAll(this@ChessViewGameData.knights.map { it!!.toMutableList() }  )
            bishops.addAll(this@ChessViewGameData.bishops.map { it!!.toMutableList() }  )
            rooks.addAll(this@ChessViewGameData.rooks.map { it!!.toMutableList() }  )
            queens.addAll(this@ChessViewGameData.queens.map { it!!.toMutableList() }  )
            kings[0] = this@ChessViewGameData.kings[0]
            kings[1] = this@ChessViewGameData.kings[1]
            whiteCastlingKingSide = this@ChessViewGameData.whiteCastlingKingSide
            whiteCastlingQueenSide = this@ChessViewGameData.whiteCastlingQueenSide
            blackCastlingKingSide = this@ChessViewGameData.blackCastlingKingSide
            blackCastlingQueenSide = this@ChessViewGameData.blackCastlingQueenSide
            lastPawnDoubleMove = this@ChessViewGameData.lastPawnDoubleMove
            moveCount = this@ChessViewGameData.moveCount
            movesRemis50 = this@ChessViewGameData.movesRemis50
            movesRemis50History.addAll(this@ChessViewGameData.movesRemis50History)
        }
    }

    /**
     * Resets to the standard starting position through setToFEN and returns this for chaining.
     */
    fun grundstellung(): ChessViewGameData {
        setToFEN("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")
        return this
    }

    fun clearChessArrows() {
        chessArrows.clear()
    }

    fun addChessArrow(chessArrow: ChessArrow): ChessViewGameData {
        chessArrows.add(chessArrow)
        return this
    }

    /**
     * Replaces all arrows with the given one. Returns false without changing anything when that
     * arrow is already the only one, otherwise true, since addChessArrow returns this.
     */
    fun setToChessArrow(chessArrow: ChessArrow): Boolean {
        if (chessArrows.size == 1 && chessArrow == chessArrows[0]) {
            return false
        }
        clearChessArrows()
        return addChessArrow(chessArrow) != null
    }

    /**
     * The live internal list, not a copy.
     */
    val chessArrowsToDraw: List<ChessArrow>
        get() = chessArrows

    fun addMarkedField(markedField: MarkedChessField): ChessViewGameData {
        markedFields.add(markedField)
        return this
    }

    val markedFieldsToDraw: List<MarkedChessField>
        get() = markedFields

    /**
     * Clears the board and the non-king lists, reads the placement rank by rank from rank 8 (y =
     * 7) downward, file a to h, then the remaining space-separated fields. King slots are not
     * reset here; they change only when the placement contains a king. Arrows and marked fields
     * are left as they are.
     */
    fun setToFEN(fen: String): ChessViewGameData {
        var si: Int
        for (i in 0..63) {
            board[i] = 0
        }
        for (color in 0..1) {
            pawns[color]!!.clear()
            knights[color]!!.clear()
            bishops[color]!!.clear()
            rooks[color]!!.clear()
            queens[color]!!.clear()
        }
        // Field 0 is placement, 1 side to move, 2 castling, 3 en passant, 4 an optional half-move
        // clock and 5 an optional move number; with fewer than four fields the indexing below
        // throws.
        val data = fen.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var x = 0
        var y = 7
        val fl = data[0].length
        // Indexes fen itself rather than data[0]; both agree because the placement field begins
        // the string.
        for (i in 0..<fl) {
            val ci = fen[i].code
            // Code 47 is '/', stepping to the next lower rank; codes 49 to 57 are the digits '1'
            // to '9', skipping that many files.
            if (ci == 47) {
                y--
                x = 0
            } else if (49 <= ci && ci < 58) {
                x += ci - 48
            } else {
                // Upper case letters are white pieces
                var color = 16
                // Codes up to 90 ('Z') take the white bit 8.
                if (ci <= 90) {
                    color = 8
                }
                val piece = Pieces.charToPiece(ci.toChar())
                // The first letter of "rnbqkbnr/..." lands at y = 7, x = 0, so square 56 (a8) gets
                // a black rook.
                si = y * 8 + x
                board[si] = piece or color
                addPiece(piece, color, si)
                x++
            }
        }

        val color = data[1]
        val castlings = data[2]
        val letterMoveDone = data[3]

        // With exactly four fields both counters stay "0"; with five, the clock is read but the
        // move number stays "0", because index becomes 5, which equals data.size.
        val doubleMoveIndex = data.size
        var wf50 = "0"
        var moveCount = "0"
        var index = 4
        if (4 < doubleMoveIndex) {
            wf50 = data[4]
            index = 5
        }
        if (index < data.size) {
            moveCount = data[index]
        }

        // Anything other than "w" gives black to move.
        this.colorToMove = if (color == "w") 8 else 16
        // All rights start off and only the letters present turn them on, so "-" leaves none.
        this.whiteCastlingKingSide = false
        this.whiteCastlingQueenSide = false
        this.blackCastlingKingSide = false
        this.blackCastlingQueenSide = false
        for (i in 0..<castlings.length) {
            val cp = castlings[i]
            when {
                cp == 'K' -> this.whiteCastlingKingSide = true
                cp == 'Q' -> this.whiteCastlingQueenSide = true
                cp == 'k' -> this.blackCastlingKingSide = true
                cp == 'q' -> this.blackCastlingQueenSide = true
            }
        }

        this.lastPawnDoubleMove = if (letterMoveDone == "-") {
            -1
        } else {
            // "e3" gives column 4 plus (3 - 1) * 8 = 20.
            charToColumn(letterMoveDone[0]) + (letterMoveDone[1].digitToInt() - 1) * 8
        }

        this.movesRemis50 = wf50.toInt()
        // A freshly loaded position has no moves to undo, so saved clock values are dropped.
        this.movesRemis50History.clear()
        this.moveCount = moveCount.toInt()
        return this
    }

    /**
     * Inverse of setToFEN: on each rank from 8 down, runs of empty squares become a count, flushed
     * before each piece and at the rank end, so a first rank holding only a white king on e1 gives
     * "4K3". Side, castling letters in KQkq order or "-", the en passant square, the clock and the
     * move number follow.
     */
    fun toFEN(): String {
        val sb = StringBuilder()

        var emptyCount: Int
        for (y in 7 downTo 0) {
            emptyCount = 0
            for (x in 0..7) {
                val piece = board[x + y * 8]
                if (piece == 0) {
                    emptyCount++
                } else {
                    if (emptyCount != 0) {
                        sb.append(emptyCount)
                        emptyCount = 0
                    }
                    sb.append(Pieces.pieceToChar(piece))
                }
            }

            // Leere Felder am Ende der Zeile
            if (emptyCount != 0) {
                sb.append(emptyCount)
            }

            // Zeilenumbruch, außer nach der letzten Zeile
            if (y != 0) {
                sb.append("/")
            }
        }

        // Füge "w" oder "b" je nach Spielerzug hinzu
        if (this.colorToMove == Pieces.WHITE) {
            sb.append(" w ")
        } else {
            sb.append(" b ")
        }

        // Rochade-Information hinzufügen
        if (!whiteCastlingKingSide && !whiteCastlingQueenSide && !blackCastlingKingSide && !blackCastlingQueenSide) {
            sb.append("-")
        } else {
            if (whiteCastlingKingSide) {
                sb.append("K")
            }
            if (whiteCastlingQueenSide) {
                sb.append("Q")
            }
            if (blackCastlingKingSide) {
                sb.append("k")
            }
            if (blackCastlingQueenSide) {
                sb.append("q")
            }
        }
        if(lastPawnDoubleMove != -1){
            // 20 gives file 20 % 8 = 4 ('e') and rank 20 / 8 + 1 = 3, so "e3".
            sb.append(" ").append(columnToChar(lastPawnDoubleMove % 8)).append(lastPawnDoubleMove / 8 + 1).append(" ")
        }
        else{
            sb.append(" - ")
        }

        sb.append(movesRemis50).append(" ").append(moveCount)

        return sb.toString()
    }

    /**
     * Applies the move as given, storing the captured piece and the previous en passant square on
     * the move for undoMove. List updates through movePiece come before the board is overwritten,
     * because movePiece and removePiece look up the codes still on the board.
     */
    fun forceMove(move: ChessMove) {
        movePiece(move.start, move.target)
        // Evaluated while target still holds any captured piece and start still holds the mover:
        // true only for a non-capture by a non-pawn, the case that advances the clock.
        val wasNoCapture = board[move.target] == 0 && !Pieces.pieceIsType(board[move.start], 1)
        if (board[move.target] != 0) {
            // Keeps the full code including color so undoMove can put it back into the right list.
            move.setCapture(board[move.target])
        }
        // Saved before it is replaced below, so undoMove can restore the en passant square.
        move.lastPawnDoubleMove = this.lastPawnDoubleMove
        board[move.target] = board[move.start]
        board[move.start] = 0
        // Flags
        if (move.flag != null) {
            when (move.flag) {
                MoveFlags.Castling -> {
                    // King has been moved, move the rook as well
                    if (move.target - move.start == 2) { // king side castling
                        movePiece(move.start + 3, move.start + 1)
                        board[move.start + 1] = board[move.start + 3]
                        board[move.start + 3] = 0
                    } else { // queen side castling
                        movePiece(move.start - 4, move.start - 1)
                        board[move.start - 1] = board[move.start - 4]
                        board[move.start - 4] = 0
                    }
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                }
                MoveFlags.FlipCastling -> {
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                }
                MoveFlags.PromotionAndFlipCastling -> {
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                    // After movePiece the pawn's list entry already sits on target; it is dropped
                    // and the new piece added with colorToMove, still the mover's color because
                    // moveDone runs last.
                    removePiece(move.target)
                    board[move.target] = move.promotionPieceType or colorToMove
                    addPiece(move.promotionPieceType, colorToMove, move.target)
                }
                MoveFlags.Promotion -> {
                    removePiece(move.target)
                    board[move.target] = move.promotionPieceType or colorToMove
                    addPiece(move.promotionPieceType, colorToMove, move.target)
                }
                MoveFlags.Enpassant -> {
                    // dirY is -1 for white, so a white pawn capturing onto 44 (e6) removes the
                    // pawn on 44 - 8 = 36 (e5).
                    removePiece(move.target + this.dirY * 8)
                    board[move.target + this.dirY * 8] = 0
                }
                else -> {}
            }
        }

        // Tests the piece now on target, so a promoted piece never counts; a white pawn from 12
        // (e2) to 28 (e4) stores 28 - 8 = 20 (e3).
        this.lastPawnDoubleMove =
            if (Pieces.pieceIsType(board[move.target], 1) && abs(move.target - move.start) == 16) (move.target + this.dirY * 8) else -1

        // One value is pushed per move so undoMove pops exactly one per undone move.
        movesRemis50History.add(this.movesRemis50)
        if (wasNoCapture) this.movesRemis50++
        else this.movesRemis50 = 0


        // Runs last because the steps above rely on colorToMove still being the mover.
        moveDone(false)
    }

    /**
     * Reverts a move made by forceMove using the same ChessMove; undos must follow reverse order,
     * since the clock history is a stack and each move carries only its own saved state.
     * colorToMove is the opponent of the mover here, which the en passant branch relies on.
     */
    fun undoMove(move: ChessMove) {
        movePiece(move.target, move.start)
        // The piece on target belongs to the mover; its color rebuilds the pawn after a promotion.
        val oldColorOfMPiece = Pieces.getPieceColor(board[move.target])
        board[move.start] = board[move.target]
        board[move.target] = 0
        // Only a value other than -1 is restored, through the overload that splits it into type
        // and color.
        if (move.capturePiece != -1) {
            addPiece(move.capturePiece, move.target)
            board[move.target] = move.capturePiece
        }

        this.lastPawnDoubleMove = move.lastPawnDoubleMove
        // Restores the clock saved by forceMove; with an empty history, as right after setToFEN,
        // the current value stays.
        movesRemis50History.removeLastOrNull()?.let { this.movesRemis50 = it }
        if (move.flag != null) {
            when (move.flag) {
                MoveFlags.Castling -> {
                    // Mirrors forceMove: the rook goes back from start + 1 to start + 3, or from
                    // start - 1 to start - 4, and the toggles below reverse the rights change.
                    if (move.target - move.start == 2) {
                        movePiece(move.start + 1, move.start + 3)
                        board[move.start + 3] = board[move.start + 1]
                        board[move.start + 1] = 0
                    } else {
                        movePiece(move.start - 1, move.start - 4)
                        board[move.start - 4] = board[move.start - 1]
                        board[move.start - 1] = 0
                    }
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                }

                MoveFlags.FlipCastling -> {
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                }

                MoveFlags.PromotionAndFlipCastling -> {
                    (move.flagParameters as FlagCastling).let {
                        if (it.flipWhiteKingside) this.whiteCastlingKingSide = !this.whiteCastlingKingSide
                        if (it.flipBlackKingside) this.blackCastlingKingSide = !this.blackCastlingKingSide
                        if (it.flipWhiteQueenside) this.whiteCastlingQueenSide = !this.whiteCastlingQueenSide
                        if (it.flipBlackQueenside) this.blackCastlingQueenSide = !this.blackCastlingQueenSide
                    }
                    // movePiece has already moved the promoted piece's entry back to start; it is
                    // removed and a pawn of the mover's color takes its place.
                    removePiece(move.start)
                    board[move.start] = oldColorOfMPiece or 1
                    addPiece(1, oldColorOfMPiece, move.start)
                }

                MoveFlags.Promotion -> {
                    removePiece(move.start)
                    board[move.start] = oldColorOfMPiece or 1
                    addPiece(1, oldColorOfMPiece, move.start)
                }

                MoveFlags.Enpassant -> run {
                    // colorToMove is the captured pawn's color here and dirY points the other way:
                    // a white capture onto 44 (e6) with black to move restores the pawn on 44 - 1
                    // * 8 = 36 (e5).
                    val oppositeColor: Int = this.colorToMove
                    addPiece(1, oppositeColor, move.target - this.dirY * 8)
                    board[move.target - this.dirY * 8] = oppositeColor or 1
                }

                else -> {}
            }
        }

        // Marks are dropped on each undo; forceMove leaves them.
        clearMarkedFields()

        moveDone(true)
    }

    fun clearMarkedFields() {
        markedFields.clear()
    }

    /**
     * Called at the end of forceMove and undoMove, after all board and list changes, so the
     * listener sees the finished position.
     */
    private fun moveDone(isReverse: Boolean) {
        val colorToMoveNew = Pieces.inverse(this.colorToMove)

        // Update Move-Counter
        // if it is white's turn, increment move count; if it is black's turn after an undo, decrement it.
        if (colorToMoveNew == Pieces.WHITE && !isReverse) {
            this.moveCount++
        } else if (colorToMoveNew == Pieces.BLACK && isReverse) {
            this.moveCount--
        }

        this.colorToMove = colorToMoveNew
        if (moveDoneListener != null) {
            moveDoneListener!!.moveDone()
        }
    }

    private fun addPiece(mPiece: Int, index: Int) {
        addPiece(Pieces.getPieceWithoutColor(mPiece), Pieces.getPieceColor(mPiece), index)
    }

    /**
     * Types 1 to 5 are appended to their list, type 6 replaces the single king slot and any other
     * value throws.
     */
    private fun addPiece(piece: Int, color: Int, index: Int) {
        val colorIndex: Int = if (color == Pieces.WHITE) 0 else 1
        when (piece) {
            1 -> pawns[colorIndex]!!.add(index)
            2 -> knights[colorIndex]!!.add(index)
            3 -> bishops[colorIndex]!!.add(index)
            4 -> rooks[colorIndex]!!.add(index)
            5 -> queens[colorIndex]!!.add(index)
            6 -> kings[colorIndex] = index
            else -> throw IllegalStateException("Fehler $piece ungültig!")
        }
    }

    /**
     * Removes the list entry for the piece on index; empty squares and kings, for which
     * getPieceFields returns null, change nothing, so the board must still hold the piece when
     * this runs.
     */
    private fun removePiece(index: Int) {
        val piece = board[index]
        if (piece != 0) {
            // Get the corresponding list based on piece type and color
            var intArrayList = getPieceFields(piece)

            if (intArrayList != null) {
                for (i in intArrayList.size - 1 downTo 0) {
                    if (intArrayList[i] == index) {
                        intArrayList.removeAt(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Moves the list entry of the piece on startIndex to targetIndex, first removing whatever
     * stands on targetIndex from its own list. It reads only the board, so callers run it before
     * writing the board; if startIndex is not found, nothing changes.
     */
    private fun movePiece(startIndex: Int, targetIndex: Int) {
        val piece: Int = board[startIndex]
        val color: Int = Pieces.getPieceColor(piece)
        val colorIndex: Int = if (color == Pieces.WHITE) 0 else 1


        val lList = getPieceFields(piece)
        if (lList != null) {
            for (i in lList.indices) if (lList[i] == startIndex) {
                // There can only be one piece on the target square
                removePiece(targetIndex)
                lList[i] = targetIndex
                return
            }
        } else if (fun(): Boolean {
                return Pieces.pieceIsType(piece, 6)
            }()) if (kings[colorIndex] != null) if (kings[colorIndex] == startIndex) {
            // There can only be one piece on the target square
            removePiece(targetIndex)
            kings[colorIndex] = targetIndex
        }
    }

    /**
     * Types 1 to 5 map to the list for the piece's color; kings and unknown values give null,
     * unknown ones also printing a message.
     */
    private fun getPieceFields(piece: Int): MutableList<Int>? {
        val colorIndex: Int = if (Pieces.getPieceColor(piece) == Pieces.WHITE) 0 else 1
        return when (Pieces.getPieceWithoutColor(piece)) {
            2 -> knights[colorIndex]
            3 -> bishops[colorIndex]
            4 -> rooks[colorIndex]
            5 -> queens[colorIndex]
            1 -> pawns[colorIndex]
            6 -> null
            else -> {
                val s = "FEHLER! $piece"
                println(s)
                null
            }
        }
    }

    /**
     * x is the file 0 to 7 (a to h) and y the rank 0 to 7; (4, 3) reads square 28, e4.
     */
    fun getPieceOnSquare(x: Int, y: Int): Int {
        return board[x + y * 8]
    }

    fun getPieceOnSquare(square: Int): Int {
        return board[square]
    }

    /**
     * Returns the live internal list, so a caller's changes alter this position; the same holds
     * for the other list getters below.
     */
    fun getPawns(color: Int): MutableList<Int> {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return pawns[colorIndex]!!
    }

    fun getKnights(color: Int): MutableList<Int> {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return knights[colorIndex]!!
    }

    fun getBishops(color: Int): MutableList<Int> {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return bishops[colorIndex]!!
    }

    fun getRooks(color: Int): MutableList<Int> {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return rooks[colorIndex]!!
    }

    fun getQueens(color: Int): MutableList<Int> {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return queens[colorIndex]!!
    }

    /**
     * Throws when no king of that color has been placed.
     */
    fun getKing(color: Int): Int {
        val colorIndex = if (color == Pieces.WHITE) 0 else 1
        return kings[colorIndex]!!
    }

    /**
     * Grid with rank 8 on top and file a on the left.
     */
    override fun toString(): String {
        val sb = StringBuilder()

        sb.append("+---+---+---+---+---+---+---+---+\n")
        for (y in 7 downTo 0) {
            for (x in 0..7) {
                sb.append("| ")
                sb.append(Pieces.pieceToChar(board[x + y * 8]))
                sb.append(" ")
            }
            sb.append("|\n")
            sb.append("+---+---+---+---+---+---+---+---+\n")
        }

        return sb.toString()
    }

    fun canCastlingKingSide(color: Int): Boolean {
        return if (color == Pieces.WHITE) {
            this.whiteCastlingKingSide
        } else {
            this.blackCastlingKingSide
        }
    }

    fun canCastlingQueenSide(color: Int): Boolean {
        return if (color == Pieces.WHITE) {
            this.whiteCastlingQueenSide
        } else {
            this.blackCastlingQueenSide
        }
    }


    /**
     * Adding dirY * 8 to a square steps one rank toward the side to move's own back rank, which is
     * how the en passant square and the captured pawn are found.
     */
    val dirY: Int
        get() = if (this.colorToMove == Pieces.WHITE) -1 else 1

    fun getLastPawnDoubleMove(): Int {
        return this.lastPawnDoubleMove
    }

    fun getMoveCount(): Int {
        return this.moveCount
    }

    val opponentColor: Int
        get() = if (this.colorToMove == Pieces.WHITE) Pieces.BLACK else Pieces.WHITE

    fun setMoveDoneListener(moveDoneListener: MoveDoneListener?) {
        this.moveDoneListener = moveDoneListener
    }

    companion object {
        /**
         * Letters for files 0 to 7.
         */
        private val rowNames = charArrayOf('a', 'b', 'c', 'd', 'e', 'f', 'g', 'h')

        /**
         * Index steps for north, south, west, east, then +7 north-west, -7 south-east, +9
         * north-east and -9 south-west; the same position selects the matching distance in
         * numSquaresToEdge.
         */
        val directionOffsets: IntArray = intArrayOf(
            8, -8,
            -1, 1,
            7, -7,
            9, -9
        )
        /**
         * Knight steps as index deltas: 10 is one rank up and two files right, 15 two ranks up and
         * one file left, 17 two ranks up and one file right, each paired with its negation.
         */
        val knightDirectionOffsets: IntArray = intArrayOf(
            10, -10,
            -6, 6,
            15, -15,
            17, -17
        )

        val knightDirectionDistances: IntArray = intArrayOf(
            -3, 2,
            -3, 2,
            1, -2,
            -2, 1
        )

        /**
         * For each square, how many steps fit in each directionOffsets direction before leaving
         * the board.
         */
        val numSquaresToEdge: Array<IntArray>

        init {
            numSquaresToEdge = Array(64) { IntArray(8) }

            for (file in 0..7) {
                for (rank in 0..7) {
                    val numNorth = 7 - rank
                    val numSouth = rank
                    val numWest = file
                    val numEast = 7 - file

                    // For e4 (file 4, rank 3): north 4, south 3, west 4, east 3, then min(4,4) =
                    // 4, min(3,3) = 3, min(4,3) = 3 and min(3,4) = 3.
                    numSquaresToEdge[file + rank * 8] = intArrayOf(
                        numNorth,
                        numSouth,
                        numWest,
                        numEast,
                        numNorth.coerceAtMost(numWest),
                        numSouth.coerceAtMost(numEast),
                        numNorth.coerceAtMost(numEast),
                        numSouth.coerceAtMost(numWest)
                    )
                }
            }
        }

        /**
         * Only lowercase 'a' to 'h' are accepted; anything else throws.
         */
        fun charToColumn(c: Char): Int {
            for (i in rowNames.indices) if (rowNames[i] == c) return i
            throw IllegalArgumentException("Char " + c + " is not allowed!")
        }

        fun columnToChar(column: Int): Char {
            return rowNames[column]
        }

        /**
         * Reads only the first two characters: "e4" gives (4 - 1) * 8 + 4 = 28.
         */
        fun moveToSquare(move: String): Int {
            val column = charToColumn(move[0])
            val row = move[1].digitToInt()
            return (row - 1) * 8 + column
        }

        /**
         * Same rule as dirY, for a given color instead of the side to move.
         */
        fun getDirY(colorToMove: Int): Int {
            return if (colorToMove == Pieces.WHITE) {
                -1
            }
            else 1
        }
    }
}
